/*
 * Feeds the date dialog's outcome back to the activity: a chosen day is turned into a Date and
 * saved, while cancelling saves null.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DatePickerDialogWithCancel;

class DatePickerCallback implements DatePickerDialogWithCancel.DateCancelListener {
    final ChooseStyleActivity activity;

    DatePickerCallback(ChooseStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.saveOutputDate(null);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Create a new date from the date picker
        Calendar cal = Calendar.getInstance();
        // The month is zero-based as Calendar expects, and only year, month and day are set, so
        // the hour, minute, second and millisecond of the current moment carry over into the saved
        // Date.
        cal.set(year, month, dayOfMonth);
        Date date = cal.getTime();

        activity.saveOutputDate(date);
    }
}
