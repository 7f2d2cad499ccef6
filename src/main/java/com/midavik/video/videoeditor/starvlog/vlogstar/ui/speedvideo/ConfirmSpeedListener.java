/*
 * Button handler for the low-storage warning that applySpeed shows. Only the positive button
 * starts a SpeedAdjustTask, so any other choice leaves the clip as it was.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

import android.content.DialogInterface;

class ConfirmSpeedListener implements DialogInterface.OnClickListener {
    private final SpeedVideoFragment fragment;

    ConfirmSpeedListener(SpeedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.new SpeedAdjustTask().execute();
        }
    }
}
