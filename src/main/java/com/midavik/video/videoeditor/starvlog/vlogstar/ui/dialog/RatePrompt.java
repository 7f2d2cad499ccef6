package com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.DeviceUtils;
import unnamed.ShareHelper;

/**
 * The offer to leave the watermark off the next export in return for rating the app: agreeing
 * takes the user to the app's store page and leaves the watermark off.
 */
public final class RatePrompt {

    private RatePrompt() {
    }

    public static void showRatePrompt(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_prompt_title)
                .setMessage(R.string.rate_prompt_message)
                .setPositiveButton(R.string.rate_prompt_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUtils.setWatermarkRemoved(activity);
                        ShareHelper.openStorePage(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
