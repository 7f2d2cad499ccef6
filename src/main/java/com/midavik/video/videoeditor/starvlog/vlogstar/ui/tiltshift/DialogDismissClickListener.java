/*
 * Negative-button listener of the transcode progress dialog. Cancelling the dialog triggers its
 * OnCancelListener, ProgressCancelListener, which stops the transcode and reloads the player.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final TiltShiftFragment.TranscodeTask transcodeTask;

    DialogDismissClickListener(TiltShiftFragment.TranscodeTask transcodeTask) {
        this.transcodeTask = transcodeTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
