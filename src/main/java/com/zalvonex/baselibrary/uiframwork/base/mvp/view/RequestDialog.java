/*
 * Shows a loading dialog built from a fixed layout with a progress bar, a message text and a close
 * icon; the constructor binds the views and setContext changes the message.
 */
package com.zalvonex.baselibrary.uiframwork.base.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvonex.baselibrary.R;

/**
 * 基本讣告框自定义UI,可根据UI自行更改修改布局,通过set各种方法进行更改参数
 */

public class RequestDialog extends Dialog {
    private ProgressBar mLoadingPb;
    private TextView mContextTv;
    private ImageView mCloseIv;

    public RequestDialog(Context context) {
        this(context, -1);
    }


    public RequestDialog(Context context, int theme) {
        // The style is always dialog_request; the theme argument is not passed on.
        super(context, R.style.dialog_request);
        setContentView(R.layout.request_dialog_layout);
        setCanceledOnTouchOutside(false);

        // Must follow setContentView, since findViewById only finds views once the layout is set;
        // otherwise mCloseIv is null.
        initView();
    }

    private void initView() {

        mLoadingPb = findViewById(R.id.pb_loading);
        mContextTv = findViewById(R.id.tv_context);
        mCloseIv = findViewById(R.id.iv_close);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestDialog.this.dismiss();
            }
        });

    }


    public void setContext(String context) {
        mContextTv.setText(context);
    }


}
