/*
 * Handles cancellation of the transcode progress dialog, from either the back key or the Cancel
 * button. It stops the AsyncTask and the exporter, reloads the player without autoplay, and queues
 * an orientation reset on the root view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.content.DialogInterface;
import android.view.ViewGroup;

import unnamed.AppLog;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final TiltShiftFragment.TranscodeTask transcodeTask;

    ProgressCancelListener(TiltShiftFragment.TranscodeTask transcodeTask) {
        this.transcodeTask = transcodeTask;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        AppLog
                .logEvent("cancel tilt-shift transcode progress");
        this.transcodeTask.cancel(true);
        // The exporter is still null if the cancel arrives before doInBackground has created it.
        if (this.transcodeTask.transcoder != null) {
            this.transcodeTask.transcoder.cancel(true);
        }
        this.transcodeTask.fragment.loadPlayer(false);
        ViewGroup rootView = this.transcodeTask.fragment.mRootView;
        if (rootView != null) {
            rootView.post(new OrientationUpdateTask(this));
        }
    }
}
