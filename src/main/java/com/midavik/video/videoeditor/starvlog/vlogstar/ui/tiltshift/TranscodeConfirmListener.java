/*
 * Positive-button handler for the low-space warning shown by submitVideo. -1 is
 * DialogInterface.BUTTON_POSITIVE, and only that button starts the transcode despite the space
 * shortfall.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.content.DialogInterface;

class TranscodeConfirmListener implements DialogInterface.OnClickListener {
    final TiltShiftFragment fragment;

    TranscodeConfirmListener(TiltShiftFragment tiltShiftFragment) {
        this.fragment = tiltShiftFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == -1) {
            this.fragment.startTranscode();
        }
    }
}
