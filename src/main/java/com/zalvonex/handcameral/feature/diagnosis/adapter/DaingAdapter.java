/*
 * RecyclerView adapter that shows each ImageItem as a single image, loaded from its path into the
 * item's iv_img view through MyUtil.setImage.
 */
package com.zalvonex.handcameral.feature.diagnosis.adapter;

import android.support.annotation.Nullable;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.recyleAdapter.BaseViewHolder;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.util.List;

public class DaingAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {


    public DaingAdapter(int layoutResId, @Nullable List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item, int position) {
        MyUtil.setImage(helper.getView(R.id.iv_img),mContext,item.path);
    }

}
