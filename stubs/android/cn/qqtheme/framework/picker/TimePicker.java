// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.TimePicker (AndroidPicker is not served
// by Maven Central): hour and minute wheels inside a start..end range. The listener gets both
// zero-padded ("08", "05").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;


/**
 * Builds hour and minute wheels shown as two digits, hours limited to the start..end range; a hour
 * change narrows the minutes to startMinute.. on the first hour and ..endMinute on the last, else
 * 0..59. OK passes both values zero-padded.
 */
public class TimePicker extends WheelPicker {

    private int startHour, startMinute;
    private int endHour = 23, endMinute = 59;
    private int selectedHour, selectedMinute;
    private NumberPicker hourWheel, minuteWheel;
    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    // The minutes allowed depend on whether the hour is the first or last of the range.
    private void updateMinuteRange() {
        int hour = hourWheel.getValue();
        minuteWheel.setMinValue(hour == startHour ? startMinute : 0);
        minuteWheel.setMaxValue(hour == endHour ? endMinute : 59);
    }

    @Override
    protected View makeCenterView() {
        hourWheel = makeWheel(startHour, endHour, selectedHour);
        minuteWheel = makeWheel(0, 59, selectedMinute);
        hourWheel.setFormatter(TWO_DIGITS);
        minuteWheel.setFormatter(TWO_DIGITS);
        updateMinuteRange();
        hourWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMinuteRange();
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(hourWheel);
        layout.addView(minuteWheel);
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(pad(hourWheel.getValue()), pad(minuteWheel.getValue()));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
