/*
 * Binds one diagnosis record per row: a check-date caption and up to three rounded thumbnails from
 * the record's perImageInfo list. Slots with no matching image are hidden, and images past the
 * third are not shown.
 */
package com.zalvonex.handcameral.feature.diagnosis.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.recyleAdapter.BaseViewHolder;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.diagnosis.entity.DiaRecord;

import java.util.List;

public class UserRecordAdapter extends BaseQuickAdapter<DiaRecord, BaseViewHolder> {


    public UserRecordAdapter( int layoutResId, @Nullable List<DiaRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaRecord diaRecord, int position) {
        // The caption is the localized date label followed directly by the record's time value,
        // with no separator added.
        helper.setText(R.id.symptom_des_tv,mContext.getString(R.string.dia_check_date)+diaRecord.time);
        ImageView imageView1 = helper.getView(R.id.iamge1);
        ImageView imageView2 = helper.getView(R.id.image2);
        ImageView imageView3 = helper.getView(R.id.image3);
        // With no image list, all three image views are hidden.
        if (diaRecord.perImageInfo ==null){
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            return;
        }
        // Each thumbnail prefers the local file when it exists and falls back to netUrl. Slots
        // beyond the list's size are hidden, so one image shows only the first view; a recycled
        // row shows its slots again.
        if (diaRecord.perImageInfo.size()>0){
            imageView1.setVisibility(View.VISIBLE);
            if (MyUtil.fileIsExists(diaRecord.perImageInfo.get(0).path)){
                MyUtil.setRoundImage(imageView1, mContext, diaRecord.perImageInfo.get(0).path);
            }
            else {
                MyUtil.setRoundImage(imageView1, mContext, diaRecord.perImageInfo.get(0).netUrl);
            }
        }
        else { imageView1.setVisibility(View.GONE);}
        if (diaRecord.perImageInfo.size()>1){
            imageView2.setVisibility(View.VISIBLE);
            if (MyUtil.fileIsExists(diaRecord.perImageInfo.get(1).path)){
                MyUtil.setRoundImage(imageView2, mContext, diaRecord.perImageInfo.get(1).path);
            }
            else {
                MyUtil.setRoundImage(imageView2, mContext, diaRecord.perImageInfo.get(1).netUrl);
            }
        }
        else { imageView2.setVisibility(View.GONE);}
        // Example with two images: slots one and two show, and this branch hides slot three.
        if (diaRecord.perImageInfo.size()>2){
            imageView3.setVisibility(View.VISIBLE);
            if (MyUtil.fileIsExists(diaRecord.perImageInfo.get(2).path)){
                MyUtil.setRoundImage(imageView3, mContext, diaRecord.perImageInfo.get(2).path);
            }
            else {
                MyUtil.setRoundImage(imageView3, mContext, diaRecord.perImageInfo.get(2).netUrl);
            }
        }
        else { imageView3.setVisibility(View.GONE);}
    }

}
