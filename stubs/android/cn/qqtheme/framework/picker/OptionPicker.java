// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker (AndroidPicker is not
// served by Maven Central): one wheel over a list of texts.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Shows items on a NumberPicker over indices 0..items.length - 1, with the label beside it if set;
 * OK passes the listener the index and its text.
 */
public class OptionPicker extends WheelPicker {

    protected String[] items;
    protected String label;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        wheel = makeWheel(0, items.length - 1, selectedIndex);
        wheel.setDisplayedValues(items);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(wheel);
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            layout.addView(labelView);
        }
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null) {
            int index = wheel.getValue();
            onOptionPickListener.onOptionPicked(index, items[index]);
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
