// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.NumberPicker (AndroidPicker is not
// served by Maven Central): an option wheel over the whole numbers of a range, with a unit label
// beside it. The listener gets the number without the label.
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class NumberPicker extends OptionPicker {

    private int itemWidth;

    public NumberPicker(Activity activity) {
        super(activity, new String[0]);
    }

    public void setRange(int start, int end) {
        items = new String[end - start + 1];
        for (int i = start; i <= end; i++) {
            items[i - start] = String.valueOf(i);
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
