/*
 * Serializable holder for one collection and its diagnosis as shown to the user: image items,
 * per-eye grades, percentages and suggestions, report and preview links, and visit details. Its
 * only behavior is ordering by the time string, newest first, so a list of records can be sorted
 * directly with Collections.sort.
 */
package com.zalvonex.handcameral.feature.diagnosis.entity;

import android.support.annotation.NonNull;

import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DiaRecord implements Serializable, Comparable<DiaRecord> {
    //图片信息
    public List<ImageItem> perImageInfo;

    //视网膜病变等级缩写
    public String totalDia;
    //采集时间
    public String time;
    //采集类型
    public String type;
    //报告链接
    public String pdfUrl;
    //图片预览链接
    public String imageUrl;
    //是否有诊断报告
    public boolean hasDia;
    //就诊记录数
    public int leftListCount;
    //科室
    public String depart;
    //病区
    public String ward;
    //审核医生
    public String checkDoc;
    //是否人工诊断
    public boolean diaByPerson;
    //身体状况评价
    public String bodyStatus;
    //概要或用药意见
    public String overview;
    //简要诊断结果等级
    public int l_dr = -1;
    /**
     * Right-eye grade; like l_dr it starts at -1 rather than the int default 0.
     */
    public int r_dr = -1;
    //简要诊断结果百分比
    public int l_dr_percent;
    public int r_dr_percent;
    //简要诊断意见
    public String l_sug;
    public String r_sug;
    //评语
    public String all_sug;
    public String md5Str;

    //就诊ID
    public int visitId;
    /**
     * visitId, diaType, visitStatus and visitCmt are left out of toString.
     */
    public String diaType;
    public String visitStatus;
    public String visitCmt;

    //按采集时间倒序排列，解析失败视为相等
    @Override
    public int compareTo(@NonNull DiaRecord record) {
        int result = 0;
        // A new formatter is made on each call, so no parser state is shared between comparisons;
        // the pattern stops at minutes, so two times in the same minute compare equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The argument's time comes first to get newest-first order: if this is 09:00 and
            // record is 10:00 on the same day, Long.compare returns 1, so this sorts after record.
            result = Long.compare(sdf.parse(record.time).getTime(), sdf.parse(this.time).getTime());
        } catch (ParseException e) {
            // Only the stack trace is printed; no exception reaches the sorting caller, and result
            // stays 0.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prints the fields for logging; diaByPerson appears under the label liexidengDiaByPerson.
     */
    @Override
    public String toString() {
        return "DiaRecord{" +
                "perImageInfo=" + perImageInfo +
                ", totalDia='" + totalDia + '\'' +
                ", time='" + time + '\'' +
                ", type='" + type + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", hasDia=" + hasDia +
                ", leftListCount=" + leftListCount +
                ", depart='" + depart + '\'' +
                ", ward='" + ward + '\'' +
                ", checkDoc='" + checkDoc + '\'' +
                ", liexidengDiaByPerson=" + diaByPerson +
                ", bodyStatus='" + bodyStatus + '\'' +
                ", overview='" + overview + '\'' +
                ", l_dr=" + l_dr +
                ", r_dr=" + r_dr +
                ", l_dr_percent=" + l_dr_percent +
                ", r_dr_percent=" + r_dr_percent +
                ", l_sug='" + l_sug + '\'' +
                ", r_sug='" + r_sug + '\'' +
                ", all_sug='" + all_sug + '\'' +
                ", md5Str='" + md5Str + '\'' +
                '}';
    }
}
