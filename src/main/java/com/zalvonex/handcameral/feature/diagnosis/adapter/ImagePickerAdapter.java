/*
 * Grid adapter for picking images that appends an "add" cell while fewer than maxImgCount images
 * are held. setImages copies the caller's list and appends an empty ImageItem as that cell, and
 * records this in isAdded. getImages strips the cell back off. Each SelectedPicViewHolder stores
 * the position to report on click. That is the item's index, or IMAGE_ITEM_ADD for the add cell.
 * The registered listener receives it.
 */
package com.zalvonex.handcameral.feature.diagnosis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.feature.diagnosis.CreateYandiImageActivity;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;
    /**
     * Must be set before setImages runs, because setImages compares the real image count against
     * it.
     */
    private int maxImgCount;
    private int layoutId;
    /**
     * True when the last entry of mData is the placeholder add cell, not a real image.
     */
    private boolean isAdded;
    String mType;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * getItemCount is checked before the placeholder is added, so it counts only real images.
     * Example with maxImgCount 9: 3 images give 4 cells, the last being add; 9 images give 9 cells
     * and no add cell.
     */
    public void setImages(List<ImageItem> data,String type) {
        this.mData = new ArrayList<>(data);
        mType = type;
        if (getItemCount() < maxImgCount) {
            ImageItem imageItem = new ImageItem();
            mData.add(imageItem);
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // With the add cell present, this returns a new list without the last entry; without it,
        // this returns mData itself.
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    /**
     * maxImgCount is assigned before setImages, since with a default of 0 the add cell would never
     * be appended.
     */
    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount,String type,int layoutId) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        setImages(data, type);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(layoutId,
                parent, false));
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        holder.bind( position);
    }

    /**
     * 获取数据的数量
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView iv_img;
        private int clickPosition;

        public SelectedPicViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
        }

        public void bind(int position) {
            // Each bind resets the listener and clickPosition, so a recycled holder reports its
            // new position, not the old one.
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.add_image_selector);
                // IMAGE_ITEM_ADD tells the listener the "add" cell was clicked. Image cells report
                // their bound index.
                clickPosition = CreateYandiImageActivity.IMAGE_ITEM_ADD;
            } else {
                MyUtil.setImage(iv_img, mContext, item.path);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, clickPosition);
        }
    }

}
