package com.midavik.video.videoeditor.starvlog.vlogstar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

/**
 * Helpers of the app's dialogs.
 */
public final class Utility {

    private Utility() {
    }

    /**
     * Fits a dialog to the activity that shows it: the activity owns it, it is 90% as wide as the
     * screen, and its background is transparent so the layout's own shape shows.
     */
    public static void setUpDialog(Dialog dialog, Activity activity) {
        dialog.setOwnerActivity(activity);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
