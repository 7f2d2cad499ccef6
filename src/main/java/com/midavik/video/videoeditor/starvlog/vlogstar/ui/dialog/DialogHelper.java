package com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.rate.RateAppDialog;

import unnamed.Logger;

/**
 * Builds and shows the app's dialogs, toasts and snackbars, mostly from string resources. A
 * listener given for a dialog's buttons gets every button's click; a null listener just closes
 * the dialog.
 */
public class DialogHelper {

    /**
     * Checks the text typed into an input dialog. Returning true accepts it and closes the
     * dialog; false keeps the dialog open.
     */
    public interface TextValidator {
        boolean validate(String text);
    }

    /**
     * The choices of a dialog that guards a locked tool. Implementations override either the
     * positive, negative and neutral names or the primary, secondary and confirmed ones; each of
     * the latter hands over to its counterpart, so callers can call the latter names.
     */
    public interface DialogActions {

        /** Go on and use the tool. */
        default void onPositive() {
        }

        /** Go to where the tool can be unlocked. */
        default void onNegative() {
        }

        /** Unlock the tool by the other way offered, then come back to it. */
        default void onNeutral() {
        }

        default void onPrimaryAction() {
            onPositive();
        }

        default void onSecondaryAction() {
            onNegative();
        }

        default void onConfirmed() {
            onNeutral();
        }
    }

    /**
     * The choices of the dialog that offers to unlock a premium tool.
     */
    public interface UnlockListener {

        /** The tool was unlocked and can run. */
        void onUnlocked();

        /** The user chose to upgrade instead. */
        void onUpgrade();

        /** The dialog closed. */
        void onClosed();
    }

    /**
     * Builds, without showing it, a dialog with a title, a message and one button.
     */
    public static AlertDialog buildDialog(Context context, String title, String message,
                                          String buttonText, boolean cancelable,
                                          DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setCancelable(cancelable)
                .create();
    }

    private static void showMessage(Context context, CharSequence title, CharSequence message,
                                    boolean cancelable, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(cancelable)
                .show();
    }

    private static void showConfirm(Context context, CharSequence title, CharSequence message,
                                    int positiveRes, int negativeRes, boolean cancelable,
                                    DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveRes, listener)
                .setNegativeButton(negativeRes, listener)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Title, message and an OK button.
     */
    public static void createDialogWithButtonsRes(Context context, int titleRes, int messageRes,
                                                  DialogInterface.OnClickListener listener) {
        showMessage(context, context.getString(titleRes), context.getString(messageRes), true,
                listener);
    }

    /**
     * A message and an OK button.
     */
    public static void createDialogWithMessageRes(Context context, int messageRes,
                                                  DialogInterface.OnClickListener listener) {
        createDialogWithMessage(context, context.getString(messageRes), listener);
    }

    public static void createDialogWithMessage(Context context, String message,
                                               DialogInterface.OnClickListener listener) {
        showMessage(context, null, message, true, listener);
    }

    public static void createDialogWithOptions(Context context, String message, boolean cancelable,
                                               DialogInterface.OnClickListener listener) {
        showMessage(context, null, message, cancelable, listener);
    }

    public static void show(Context context, String message, boolean cancelable,
                            DialogInterface.OnClickListener listener) {
        showMessage(context, null, message, cancelable, listener);
    }

    /**
     * Title, message and an OK button.
     */
    public static void showDialogDefault(Context context, String title, String message,
                                         DialogInterface.OnClickListener listener) {
        showMessage(context, title, message, true, listener);
    }

    /**
     * Asks a question with OK and Cancel; the listener tells them apart by the button it gets.
     */
    public static void createDialogWithTitleRes(Context context, int titleRes, int messageRes,
                                                DialogInterface.OnClickListener listener) {
        showConfirm(context, context.getString(titleRes), context.getString(messageRes),
                android.R.string.ok, android.R.string.cancel, true, listener);
    }

    public static void showConfirmDialog(Context context, int titleRes, int messageRes,
                                         DialogInterface.OnClickListener listener) {
        createDialogWithTitleRes(context, titleRes, messageRes, listener);
    }

    /**
     * A question with the given texts for the positive and the negative button.
     */
    public static void showDialogResTitle(Context context, int titleRes, int positiveRes,
                                          int negativeRes, String message,
                                          DialogInterface.OnClickListener listener) {
        showConfirm(context, context.getString(titleRes), message, positiveRes, negativeRes, true,
                listener);
    }

    public static void showDialogFull(Context context, String message, int positiveRes,
                                      int negativeRes, String title, boolean cancelable,
                                      DialogInterface.OnClickListener listener) {
        showConfirm(context, title, message, positiveRes, negativeRes, cancelable, listener);
    }

    /**
     * Shows an error with its message, or a generic one when it has none.
     */
    public static void showErrorDialog(Context context, Exception error) {
        String message = error.getMessage() != null
                ? error.getMessage() : context.getString(R.string.error_unknown);
        showMessage(context, context.getString(R.string.title_error), message, true, null);
    }

    /**
     * Shows the error and reports it as a non-fatal crash.
     */
    public static void showErrorDialogAndReport(Context context, Exception error) {
        showErrorDialog(context, error);
        Logger.report(error);
    }

    static void showInput(Context context, String title, String hint, String text,
                                  int maxLength, CharSequence buttonText,
                                  final TextValidator validator) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        input.setText(text);
        input.setSelection(input.getText().length());

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(buttonText, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Set after showing, so a rejected text does not close the dialog.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    if (validator.validate(input.getText().toString())) {
                        dialog.dismiss();
                    }
                }));
        dialog.show();
    }

    /**
     * Asks for a line of text, starting from text, with hint shown while the field is empty.
     */
    public static void showDialogDefault(Context context, String title, String hint, String text,
                                         TextValidator validator) {
        showInput(context, title, hint, text, 0, context.getString(android.R.string.ok),
                validator);
    }

    public static void showTitleInputDialog(Context context, String title, String hint,
                                            String text, TextValidator validator) {
        showDialogDefault(context, title, hint, text, validator);
    }

    /**
     * Asks for at most maxLength characters, starting from text; buttonText labels the accepting
     * button.
     */
    public static void showTextInputDialog(Context context, String title, String buttonText,
                                           String text, int maxLength, TextValidator validator) {
        showInput(context, title, null, text, maxLength, buttonText, validator);
    }

    public static ProgressDialog showProgressDialog(Context context, int messageRes) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageRes));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void showShortToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }

    public static void showLongToastText(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showSnackbarFromRes(View view, int messageRes) {
        Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbarResId(View view, int messageRes) {
        Snackbar.make(view, messageRes, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Asks the user to rate the app.
     */
    public static void showRateDialog(Activity activity) {
        new RateAppDialog(activity).show();
    }

    /**
     * Asks for a rating only when enabled is true.
     */
    public static void showRateDialogOptional(Activity activity, boolean enabled) {
        if (enabled) {
            showRateDialog(activity);
        }
    }
}
