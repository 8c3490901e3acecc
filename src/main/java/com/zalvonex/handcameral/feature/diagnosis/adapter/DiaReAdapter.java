/*
 * Captions and shows image thumbnails for an adapter fixed to one record type and one split
 * position. The type picks eye labels, ear labels or no caption. The split position restarts the
 * numbering, so two groups of images each count from 1.
 */
package com.zalvonex.handcameral.feature.diagnosis.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.recyleAdapter.BaseViewHolder;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.util.List;

public class DiaReAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
    /**
     * Index of the first item in the second group; 0 means all items are numbered from that point.
     */
    private int mPosition = 0;
    private String mType;

    public DiaReAdapter( int layoutResId, @Nullable List<ImageItem> data,int position,String type) {
        super(layoutResId, data);
        mPosition = position;
        mType = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, ImageItem item, int position) {
        int imagePos;
        if (position >= mPosition){
            // Example with mPosition 3: positions 0, 1, 2 become 1, 2, 3, then positions 3, 4
            // become 1, 2 again.
            imagePos = position - mPosition + 1;
        }
        else {
            imagePos = position + 1;
        }
        TextView textView =helper.getView(R.id.iamge_title);
        // The left or right label depends on the item's isLeft flag. A type that matches none of
        // these branches leaves the caption text and visibility unchanged.
        if (mType.equals("E02") || mType.equals("E01")|| mType.equals("equip_3r_eye")){
            if (item.isLeft){
                textView.setText(mContext.getString(R.string.left_eye_image)+imagePos);
            }
            else {
                textView.setText(mContext.getString(R.string.right_eye_image)+imagePos);
            }
        }
        else if(mType.equals("equip_3r_ear")) {
            if (item.isLeft) {
                textView.setText(mContext.getString(R.string.left_ear_image) + imagePos);
            }
            else {
                textView.setText(mContext.getString(R.string.right_ear_image) + imagePos);
            }
        }
        else if(mType.equals("equip_3r_kin")) {
            // For "equip_3r_kin" the caption is hidden and no number is shown.
            textView.setVisibility(View.GONE);
        }
        MyUtil.setRoundImage(helper.getView(R.id.image), mContext, item.path);
    }

}
