/*
 * Passes exporter progress into the AsyncTask. Each value goes to TranscodeTask.reportProgress,
 * which publishes it so that onProgressUpdate sets the dialog's bar on the UI thread.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import unnamed.VideoExporter;

class TranscodeProgressListener implements VideoExporter.ProgressListener {
    final TiltShiftFragment.TranscodeTask transcodeTask;

    TranscodeProgressListener(TiltShiftFragment.TranscodeTask transcodeTask) {
        this.transcodeTask = transcodeTask;
    }

    @Override
    public void onProgress(int i) {
        this.transcodeTask.reportProgress(i);
    }
}
