/*
 * Shows one image in a drag-and-zoom view. The "image_url" extra is read first as a string path or
 * URL and, if that is empty, again as an int resource id under the same key. MyUtil.setImage loads
 * whichever value was found into the view.
 */
package com.zalvonex.handcameral.feature.diagnosis;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zalvonex.baselibrary.uiframwork.base.activity.BaseToolbarActivity;
import com.zalvonex.handcameral.MyUtil;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.view.BaseDragZoomImageView;

public class ImagePreviewActivity extends BaseToolbarActivity {

    @BindView(R.id.imageView)
    BaseDragZoomImageView mImageView;

    String mImageUrl;
    int mImageID;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_image_preview1;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        mImageUrl = getIntent().getStringExtra("image_url");
        if (TextUtils.isEmpty(mImageUrl)) {
            // The key is read a second time as an int; getIntExtra returns the default 0 if the
            // extra is missing or is not an int, and that 0 is then passed to setImage.
            mImageID = getIntent().getIntExtra("image_url", 0);
            MyUtil.setImage(mImageView, this, mImageID);
        } else {
            MyUtil.setImage(mImageView, this, mImageUrl);
        }

    }

    @Override
    protected void dealClickAction(View v) {

    }

}
