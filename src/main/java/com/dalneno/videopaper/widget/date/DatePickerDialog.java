/*
 * Builds three NumberPicker wheels side by side in code and keeps them consistent: the year wheel
 * bounds the month wheel, and year plus month bound the day wheel. Setters only store values in
 * fields. showPicker applies them in year, month, day order, and each wheel change rebuilds the
 * ranges below it before telling the DatePartListener. OK reads the wheels back as text; Cancel
 * only dismisses.
 */
package com.dalneno.videopaper.widget.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalneno.videopaper.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker with a year, a month and a day wheel. Months and days run from 1; a month or day
 * outside the min/max range is not offered, and the day wheel follows the month's length. Values
 * are handed out as text: the year as is, month and day with two digits ("1990", "05", "12").
 * <p>
 * Set the range and the selection, then call showPicker. Each wheel change is reported to the
 * DatePartListener with the item's position in its wheel; OK reports the picked date to the
 * DateSetListener.
 */
public class DatePickerDialog extends AlertDialog {

    /**
     * Called once per OK click with the values read from the wheels at that moment; Cancel never
     * calls it.
     */
    public interface DateSetListener {
        void onDateSet(String year, String month, String day);
    }

    /**
     * Each call gives the zero-based position within the wheel's current range, not the value:
     * with a year range starting at 1900, picking 1990 reports position 90.
     */
    public interface DatePartListener {
        void onYearChanged(int position, String year);

        void onMonthChanged(int position, String month);

        void onDayChanged(int position, String day);
    }

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    /**
     * labels and wheelBoxes are indexed like the wheels (0 year, 1 month, 2 day); showPicker shows
     * or hides the labels and pads the boxes together.
     */
    private final TextView[] labels;
    private final View[] wheelBoxes;

    /**
     * Bounds are inclusive, and month and day are one-based; by default years run 1900 to 2100 and
     * the selection is year 2000, month 1, day 1 until setSelectedDate is called.
     */
    private int minYear = 1900, minMonth = 1, minDay = 1;
    private int maxYear = 2100, maxMonth = 12, maxDay = 31;
    private int selectedYear = 2000, selectedMonth = 1, selectedDay = 1;
    /**
     * cyclic is read by setRange each time a wheel is re-ranged, so it reaches the wheels at
     * showPicker or at the next wheel change; showLabel and itemPadding are applied only in
     * showPicker.
     */
    private boolean cyclic = false;
    private boolean showLabel = false;
    private int itemPadding = 0;

    private DateSetListener dateSetListener;
    private DatePartListener datePartListener;

    public DatePickerDialog(Activity activity) {
        super(activity);
        yearWheel = new NumberPicker(activity);
        monthWheel = new NumberPicker(activity);
        dayWheel = new NumberPicker(activity);
        NumberPicker[] wheels = {yearWheel, monthWheel, dayWheel};
        int[] labelRes = {R.string.date_picker_year, R.string.date_picker_month, R.string.date_picker_day};
        labels = new TextView[3];
        wheelBoxes = new View[3];

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER_VERTICAL);
            // Blocking descendant focus keeps each picker's inner text field from taking focus, so
            // values change by scrolling and no soft keyboard opens.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            box.addView(wheels[i]);
            labels[i] = new TextView(activity);
            labels[i].setText(labelRes[i]);
            box.addView(labels[i]);
            content.addView(box);
            wheelBoxes[i] = box;
        }
        setView(content);

        // The index passed to each listener matches the 0/1/2 order of the arrays above.
        yearWheel.setOnValueChangedListener(new WheelListener(0));
        monthWheel.setOnValueChangedListener(new WheelListener(1));
        dayWheel.setOnValueChangedListener(new WheelListener(2));

        // AlertDialog dismisses the dialog after a button click, so this listener only reports the
        // values.
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(getYear(), getMonth(), getDay());
                }
            }
        });
        // With a null listener, Cancel just dismisses and neither listener is called.
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (OnClickListener) null);
    }

    public void setOnDatePickListener(DateSetListener listener) {
        this.dateSetListener = listener;
    }

    public void setOnDatePartListener(DatePartListener listener) {
        this.datePartListener = listener;
    }

    /** Wheels wrap around from their last item to their first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Shows the year, month and day labels beside the wheels. */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    /** Horizontal space in pixels on each side of every wheel. */
    public void setItemPadding(int padding) {
        this.itemPadding = padding;
    }

    /**
     * Stored only; the wheels pick up new bounds the next time showPicker runs.
     */
    public void setMinDate(int year, int month, int day) {
        minYear = year;
        minMonth = month;
        minDay = day;
    }

    public void setMaxDate(int year, int month, int day) {
        maxYear = year;
        maxMonth = month;
        maxDay = day;
    }

    /**
     * Out-of-range values are not rejected here; showPicker clamps them, e.g. year 1850 with a
     * minimum year of 1900 shows 1900.
     */
    public void setSelectedDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /**
     * This picker has date wheels only, so there is no time to show or hide; callers pass false
     * and the call changes nothing.
     */
    public void setShowTime(boolean showTime) {
    }

    /** Shows the given text (e.g. the date being picked) as the dialog's title. */
    public void setDate(String date) {
        setTitle(date);
    }

    /**
     * Unpadded, so the text is exactly the wheel value, while month and day get two digits.
     */
    public String getYear() {
        return String.valueOf(yearWheel.getValue());
    }

    public String getMonth() {
        return twoDigits(monthWheel.getValue());
    }

    public String getDay() {
        return twoDigits(dayWheel.getValue());
    }

    /** Applies the range, selection and look set so far, then shows the dialog. */
    public void showPicker() {
        // Labels and padding are applied on every showPicker call, so setter changes made between
        // calls take effect.
        for (int i = 0; i < labels.length; i++) {
            labels[i].setVisibility(showLabel ? View.VISIBLE : View.GONE);
            wheelBoxes[i].setPadding(itemPadding, 0, itemPadding, 0);
        }
        // The year is clamped and set first because the month bounds depend on whether it equals
        // minYear or maxYear, and the day bounds on both year and month.
        int year = clamp(selectedYear, minYear, maxYear);
        setRange(yearWheel, minYear, maxYear, year);
        updateMonthRange(clampMonth(year, selectedMonth));
        // updateDayRange clamps selectedDay against the month's real length, e.g. day 31 in
        // February 2001 becomes 28.
        updateDayRange(selectedDay);
        // The title shows the starting selection as year, month and day joined by hyphens; wheel
        // changes do not update it.
        setDate(getYear() + "-" + getMonth() + "-" + getDay());
        show();
    }

    /**
     * Reads the year already on the wheel, so the year range must be set first. Only boundary
     * years narrow the months: with minYear 1995 and minMonth 3, year 1995 offers months 3 to 12
     * and 1996 offers 1 to 12.
     */
    private void updateMonthRange(int month) {
        int year = yearWheel.getValue();
        int first = year == minYear ? minMonth : 1;
        int last = year == maxYear ? maxMonth : 12;
        setRange(monthWheel, first, last, clamp(month, first, last));
    }

    private void updateDayRange(int day) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        // clear() drops the current time so only the set fields count; month - 1 converts to
        // Calendar's zero-based months, and day 1 keeps the lenient Calendar from rolling into the
        // next month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int first = (year == minYear && month == minMonth) ? minDay : 1;
        // getActualMaximum gives the month's true length including leap years: February gives 29
        // in 2000 and 28 in 2001.
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // maxDay narrows only the last allowed month, just as minDay lifts only the first.
        if (year == maxYear && month == maxMonth) {
            last = Math.min(last, maxDay);
        }
        setRange(dayWheel, first, last, clamp(day, first, last));
    }

    /**
     * Same bounds as updateMonthRange but taken from a year passed in, so showPicker can clamp the
     * selected month before the month wheel is ranged.
     */
    private int clampMonth(int year, int month) {
        int first = year == minYear ? minMonth : 1;
        int last = year == maxYear ? maxMonth : 12;
        return clamp(month, first, last);
    }

    private void setRange(NumberPicker wheel, int first, int last, int value) {
        // The order matters: NumberPicker rejects a minimum above the current maximum.
        if (first > wheel.getMaxValue()) {
            // Bounds are applied first, then the value, then wrapping; every caller clamps the
            // value into first..last beforehand.
            wheel.setMaxValue(last);
            wheel.setMinValue(first);
        } else {
            wheel.setMinValue(first);
            wheel.setMaxValue(last);
        }
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
    }

    /**
     * Inclusive clamp: clamp(0, 1, 12) is 1, clamp(13, 1, 12) is 12, and clamp(5, 1, 12) is 5.
     */
    private static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    private static String twoDigits(int value) {
        // Locale.US pins ASCII digits whatever the device locale, so 5 always becomes "05".
        return String.format(Locale.US, "%02d", value);
    }

    /** Keeps the month and day wheels within range and reports the changed part. */
    private class WheelListener implements NumberPicker.OnValueChangeListener {
        /**
         * 0 for year, 1 for month, 2 for day, as passed in the constructor.
         */
        final int part;

        WheelListener(int part) {
            this.part = part;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // A year change can move the boundary months, so the month range is rebuilt first and
            // the day range after it, since the day range reads the month wheel's new value.
            if (part == 0) {
                updateMonthRange(monthWheel.getValue());
                updateDayRange(dayWheel.getValue());
                if (datePartListener != null) {
                    // The position is measured from the wheel's minimum; for the year wheel this
                    // does not change, so 1990 over a minimum of 1900 reports 90.
                    datePartListener.onYearChanged(newVal - picker.getMinValue(), getYear());
                }
            } else if (part == 1) {
                // A month change alters the month's length and possibly the boundary days, e.g.
                // going from January to February with day 31 selected clamps the day to 28 or 29.
                updateDayRange(dayWheel.getValue());
                if (datePartListener != null) {
                    datePartListener.onMonthChanged(newVal - picker.getMinValue(), getMonth());
                }
            } else if (datePartListener != null) {
                // A day change affects no other wheel, so only the listener is told.
                datePartListener.onDayChanged(newVal - picker.getMinValue(), getDay());
            }
        }
    }
}
