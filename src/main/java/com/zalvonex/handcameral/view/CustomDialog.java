package com.zalvonex.handcameral.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog shown while a request runs: a spinner over a short text. Its views are built in
 * code; the caller dismisses it when the answer comes.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(buildContent(context, "加载中..."));
        setCanceledOnTouchOutside(false);
    }

    /**
     * A vertical box with a ProgressBar and a TextView holding text.
     */
    static LinearLayout buildContent(Context context, String text) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, padding / 2, 0, 0);
        content.addView(textView);
        return content;
    }
}
