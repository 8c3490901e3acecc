/*
 * Response model for the current visit: data wraps a list of ServerModel entries, and each entry
 * describes one collection with its device, time and type, nine image strings per eye, the person,
 * and the visit's ID, comment and status. Data and ServerModel are inner (non-static) classes, so
 * each instance belongs to an enclosing GetCurrentVisitResponse. The classes hold public fields
 * and toString methods for logging, with no checks on the values.
 */
package com.zalvonex.handcameral.feature.diagnosis.entity;

import com.zalvonex.handcameral.http.BaseResponse;

import java.util.List;

public class GetCurrentVisitResponse extends BaseResponse {
    public Data data;

    /**
     * As an inner class, Data can only be created through an existing GetCurrentVisitResponse
     * instance.
     */
    public class Data {
        /**
         * Printing Data prints this list, which in turn uses each ServerModel's own toString.
         */
        public List<ServerModel> list;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }
    }

    /**
     * Each eye has nine numbered image fields rather than an array; any slot that is never set
     * stays null, and toString prints it as "null".
     */
    public class ServerModel {
        //采集设备
        public String collectEqp;
        //采集时间
        public String collectTime;
        //采集类型
        public String collectType;
        //左眼图片1
        public String lefteyeImg1;
        //左眼图片2
        public String lefteyeImg2;
        //左眼图片3
        public String lefteyeImg3;
        //左眼图片4
        public String lefteyeImg4;
        //左眼图片5
        public String lefteyeImg5;
        //左眼图片6
        public String lefteyeImg6;
        //左眼图片7
        public String lefteyeImg7;
        //左眼图片8
        public String lefteyeImg8;
        //左眼图片9
        public String lefteyeImg9;
        //就诊人personId
        public String personId;
        //右眼图片1
        public String righteyeImg1;
        //右眼图片2
        public String righteyeImg2;
        //右眼图片3
        public String righteyeImg3;
        //右眼图片4
        public String righteyeImg4;
        //右眼图片5
        public String righteyeImg5;
        //右眼图片6
        public String righteyeImg6;
        //右眼图片7
        public String righteyeImg7;
        //右眼图片8
        public String righteyeImg8;
        //右眼图片9
        public String righteyeImg9;
        //就诊备注
        public String visitCmt;
        //就诊ID
        public int visitId;
        //就诊状态
        public String visitStatus;

        /**
         * Prints every field in declaration order, with the nine left-eye slots, then personId,
         * then the nine right-eye slots; personId is the only String printed without quotes.
         */
        @Override
        public String toString() {
            return "ServerModel{" +
                    "collectEqp='" + collectEqp + '\'' +
                    ", collectTime='" + collectTime + '\'' +
                    ", collectType='" + collectType + '\'' +
                    ", lefteyeImg1='" + lefteyeImg1 + '\'' +
                    ", lefteyeImg2='" + lefteyeImg2 + '\'' +
                    ", lefteyeImg3='" + lefteyeImg3 + '\'' +
                    ", lefteyeImg4='" + lefteyeImg4 + '\'' +
                    ", lefteyeImg5='" + lefteyeImg5 + '\'' +
                    ", lefteyeImg6='" + lefteyeImg6 + '\'' +
                    ", lefteyeImg7='" + lefteyeImg7 + '\'' +
                    ", lefteyeImg8='" + lefteyeImg8 + '\'' +
                    ", lefteyeImg9='" + lefteyeImg9 + '\'' +
                    ", personId=" + personId +
                    ", righteyeImg1='" + righteyeImg1 + '\'' +
                    ", righteyeImg2='" + righteyeImg2 + '\'' +
                    ", righteyeImg3='" + righteyeImg3 + '\'' +
                    ", righteyeImg4='" + righteyeImg4 + '\'' +
                    ", righteyeImg5='" + righteyeImg5 + '\'' +
                    ", righteyeImg6='" + righteyeImg6 + '\'' +
                    ", righteyeImg7='" + righteyeImg7 + '\'' +
                    ", righteyeImg8='" + righteyeImg8 + '\'' +
                    ", righteyeImg9='" + righteyeImg9 + '\'' +
                    ", visitCmt='" + visitCmt + '\'' +
                    ", visitId=" + visitId +
                    ", visitStatus='" + visitStatus + '\'' +
                    '}';
        }
    }
}
