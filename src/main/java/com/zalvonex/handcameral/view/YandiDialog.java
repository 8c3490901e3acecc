package com.zalvonex.handcameral.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Waiting dialog shown while the camera's new images are fetched from the card.
 */
public class YandiDialog extends Dialog {

    public YandiDialog(Context context, int theme) {
        super(context, theme);
        setContentView(CustomDialog.buildContent(context, "正在获取图片..."));
        setCanceledOnTouchOutside(false);
    }
}
