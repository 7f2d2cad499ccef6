package com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialogs of the style and resize screens; they are built by DialogHelper.
 */
public class DialogUtils {

    /**
     * The choices of a dialog that guards a locked feature; implementations give all three.
     */
    public interface DialogActions extends DialogHelper.DialogActions {

        @Override
        void onPositive();

        @Override
        void onNegative();

        @Override
        void onNeutral();
    }

    public static void createDialogWithButtonsRes(Context context, int titleRes, int messageRes,
                                                  DialogInterface.OnClickListener listener) {
        DialogHelper.createDialogWithButtonsRes(context, titleRes, messageRes, listener);
    }

    public static void createDialogWithMessageRes(Context context, int messageRes,
                                                  DialogInterface.OnClickListener listener) {
        DialogHelper.createDialogWithMessageRes(context, messageRes, listener);
    }

    /**
     * Asks for a line of text, starting from text, with hint shown while the field is empty.
     */
    public static void showInputDialog(Context context, String title, String hint, String text,
                                       DialogHelper.TextValidator validator) {
        DialogHelper.showDialogDefault(context, title, hint, text, validator);
    }

    /**
     * Like the one above, keeping the text to at most maxLength characters.
     */
    public static void showInputDialog(Context context, String title, String hint, String text,
                                       int maxLength, DialogHelper.TextValidator validator) {
        DialogHelper.showInput(context, title, hint, text, maxLength,
                context.getString(android.R.string.ok), validator);
    }

    public static void showLongToast(Context context, int messageRes) {
        DialogHelper.showLongToast(context, messageRes);
    }

    public static ProgressDialog showProgressDialog(Context context, int messageRes) {
        return DialogHelper.showProgressDialog(context, messageRes);
    }
}
