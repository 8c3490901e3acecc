package com.zalvonex.baselibrary.uiframwork.helpers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.TextView;

import com.zalvonex.baselibrary.R;

/**
 * Drives the three text buttons of the included toolbar layout (toolbar_left_text_btn,
 * toolbar_title, toolbar_right_text_btn). The right button stays hidden until one of the
 * initToolbarRightTextBtn calls shows it.
 */
public class ToolbarHelper {

    private TextView mLeftBtn;
    private TextView mTitle;
    private TextView mRightBtn;

    /**
     * @param root a view that holds the toolbar layout, e.g. the activity's decor view
     */
    public ToolbarHelper(View root) {
        mLeftBtn = root.findViewById(R.id.toolbar_left_text_btn);
        mTitle = root.findViewById(R.id.toolbar_title);
        mRightBtn = root.findViewById(R.id.toolbar_right_text_btn);
        mRightBtn.setVisibility(View.GONE);
    }

    /**
     * The left button shows a back arrow and closes the activity. The click is then handed to the
     * activity too when it listens for clicks, so a screen can add its own exit animation.
     */
    public void setBgEnableBack(final Activity activity) {
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(activity,
                android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material), null, null, null);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                if (activity instanceof View.OnClickListener) {
                    ((View.OnClickListener) activity).onClick(v);
                }
            }
        });
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Shows the right button with this text; clicks are not listened to.
     */
    public void initToolbarRightTextBtn(int resId) {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(resId);
    }

    public void initToolbarRightTextBtn(int resId, View.OnClickListener listener) {
        initToolbarRightTextBtn(resId);
        mRightBtn.setOnClickListener(listener);
    }

    /**
     * Shows the right button with the text it already has and gives it the listener.
     */
    public void initToolbarRightTextBtn(View.OnClickListener listener) {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(listener);
    }

    public void setRightTextBtnColor(Context context, int colorRes) {
        mRightBtn.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
