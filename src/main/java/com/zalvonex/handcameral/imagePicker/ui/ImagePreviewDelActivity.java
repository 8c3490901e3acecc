package com.zalvonex.handcameral.imagePicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalvonex.baselibrary.uiframwork.base.activity.BaseToolbarActivity;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.imagePicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through one eye's images, starting at "selected_image_position", and deletes the shown one
 * with the delete button. The images always come from the "extra_image_items" extra (callers set
 * "extra_from_items" to true). However the screen is closed, the caller gets RESULT_CODE_BACK with
 * the kept images under "extra_image_items" and the deleted ones under
 * "extra_delete_image_items".
 */
public class ImagePreviewDelActivity extends BaseToolbarActivity {

    public static final int RESULT_CODE_BACK = 1005;

    ViewPager mViewPager;
    Button mDelBtn;
    ArrayList<ImageItem> mImageItems;
    ArrayList<ImageItem> mDeleteItems = new ArrayList<>();
    int mCurrentPosition;
    PreviewAdapter mAdapter;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_image_preview_del;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);
        mViewPager = findViewById(R.id.viewpager);
        mDelBtn = findViewById(R.id.btn_del);
        setSomeOnClickListeners(mDelBtn);

        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("extra_image_items");
        mCurrentPosition = getIntent().getIntExtra("selected_image_position", 0);

        mAdapter = new PreviewAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                showTitle();
            }
        });
        showTitle();
        setResultData();
    }

    @Override
    protected void dealClickAction(View view) {
        if (view.getId() == R.id.btn_del) {
            deleteCurrent();
        }
    }

    /**
     * Moves the shown image to the deleted list. When none is left the screen closes.
     */
    private void deleteCurrent() {
        ImageItem item = mImageItems.remove(mCurrentPosition);
        item.isdelete = true;
        mDeleteItems.add(item);
        setResultData();
        if (mImageItems.isEmpty()) {
            finish();
            return;
        }
        if (mCurrentPosition >= mImageItems.size()) {
            mCurrentPosition = mImageItems.size() - 1;
        }
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(mCurrentPosition, false);
        showTitle();
    }

    private void showTitle() {
        getToolbarHelper().setTitle((mCurrentPosition + 1) + "/" + mImageItems.size());
    }

    /**
     * Kept up to date after every change, so Back and the toolbar's back arrow both return it.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("extra_image_items", mImageItems);
        intent.putParcelableArrayListExtra("extra_delete_image_items", mDeleteItems);
        setResult(RESULT_CODE_BACK, intent);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            MyUtil.setImage(imageView, ImagePreviewDelActivity.this, mImageItems.get(position).path);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after a delete, so the pages after it show their new images.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
