package com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A date picker dialog that also tells its listener when it is cancelled, by its cancel button or
 * by back.
 */
public class DatePickerDialogWithCancel extends DatePickerDialog {

    /**
     * Gets the picked date, or onCancel when the dialog is cancelled.
     */
    public interface DateCancelListener extends DatePickerDialog.OnDateSetListener {
        void onCancel();
    }

    /**
     * @param month zero-based, as Calendar.MONTH
     */
    public DatePickerDialogWithCancel(Context context, DateCancelListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (dialog, which) -> dialog.cancel());
        setOnCancelListener(dialog -> listener.onCancel());
    }
}
