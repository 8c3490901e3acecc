// Stand-in for AndroidPicker's picker base (AndroidPicker is not served by Maven Central). A
// picker here is an AlertDialog holding android.widget.NumberPicker wheels, with a title line and
// OK / Cancel buttons. Setters that only styled the original wheels just keep their value.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

public abstract class WheelPicker {

    protected final Activity activity;
    protected boolean cycleDisable = true;
    private boolean canceledOnTouchOutside = true;
    private CharSequence titleText = "";
    private TextView titleView;
    protected int textSize;
    protected int textPadding;
    protected int topPadding;
    protected boolean useWeight;
    protected boolean topLineVisible = true;
    protected float dividerRatio;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setDividerRatio(float dividerRatio) {
        this.dividerRatio = dividerRatio;
    }

    /** Shows a wheel's numbers with two digits ("03"). */
    protected static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return pad(value);
        }
    };

    protected static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** A wheel over min..max, wrapping unless cycling is disabled. */
    protected NumberPicker makeWheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    /** The wheels shown in the dialog. */
    protected abstract View makeCenterView();

    /** OK was pressed: hand the picked values to the listener. */
    protected abstract void onSubmit();

    public void show() {
        titleView = new TextView(activity);
        int padding = topPadding > 0 ? topPadding : 24;
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(18);
        titleView.setText(titleText);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setView(makeCenterView())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
