// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (AndroidPicker is not served
// by Maven Central): year, month and day wheels kept inside a start..end range. The listener gets
// the year, and the month and day zero-padded ("03"), as strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends WheelPicker {

    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean resetWhileWheel = true;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /**
     * The flag is stored but never read in this stub: after a year or month change, the month and
     * day wheels keep their value, clamped to the new range. AndroidPicker, when the flag is true,
     * resets them to the first item instead.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    // Narrows the month and day wheels to what the range allows for the chosen year and month.
    private void updateRanges() {
        monthWheel.setMinValue(selectedYear == startYear ? startMonth : 1);
        monthWheel.setMaxValue(selectedYear == endYear ? endMonth : 12);
        selectedMonth = monthWheel.getValue();
        int days = new GregorianCalendar(selectedYear, selectedMonth - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(selectedYear == startYear && selectedMonth == startMonth ? startDay : 1);
        dayWheel.setMaxValue(selectedYear == endYear && selectedMonth == endMonth ? endDay : days);
        selectedDay = dayWheel.getValue();
    }

    @Override
    protected View makeCenterView() {
        yearWheel = makeWheel(startYear, endYear, selectedYear);
        monthWheel = makeWheel(1, 12, selectedMonth);
        dayWheel = makeWheel(1, 31, selectedDay);
        monthWheel.setFormatter(TWO_DIGITS);
        dayWheel.setFormatter(TWO_DIGITS);
        selectedYear = yearWheel.getValue();
        updateRanges();

        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = newVal;
                updateRanges();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal - startYear, String.valueOf(newVal));
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal;
                updateRanges();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal - picker.getMinValue(), pad(newVal));
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal - picker.getMinValue(), pad(newVal));
                }
            }
        });

        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(yearWheel);
        layout.addView(monthWheel);
        layout.addView(dayWheel);
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(yearWheel.getValue()),
                    pad(monthWheel.getValue()), pad(dayWheel.getValue()));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
