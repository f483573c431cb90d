/*
 * Keeps the date picker's stored date in step while the user scrolls its columns. Each callback
 * builds a "year-month-day" string from the one part that changed plus the picker's other two
 * current parts, then writes it back with setDate.
 */
package com.dalneno.videopaper.personalcenter.userinterrelated;

import com.dalneno.videopaper.widget.date.DatePickerDialog;

class BirthdayPartListener implements DatePickerDialog.DatePartListener {
    final PersonalInfoCenterActivity activity;
    BirthdayPartListener(PersonalInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYearChanged(int position, String year) {
        // Example: with the picker at 1990-5-12, scrolling the year to 1985 gives
        // setDate("1985-5-12").
        activity.datePicker.setDate(year + "-" + activity.datePicker.getMonth() + "-" + activity.datePicker.getDay());
    }

    @Override
    public void onMonthChanged(int position, String month) {
        activity.datePicker.setDate(activity.datePicker.getYear() + "-" + month + "-" + activity.datePicker.getDay());
    }

    @Override
    public void onDayChanged(int position, String day) {
        activity.datePicker.setDate(activity.datePicker.getYear() + "-" + activity.datePicker.getMonth() + "-" + day);
    }
}
