/*
 * Completes a stopped recording on the UI thread. A non-null path is added to the activity's
 * recordings and becomes the output file. The activity is then marked finished, and
 * onRecordPressed runs only if a recorder still exists.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import java.io.File;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

class StopRecordingRunnable implements Runnable {
  final RecorderListener owner;

  final String path;

  StopRecordingRunnable(RecorderListener owner, String path) {
    this.owner = owner;
    this.path = path;
  }

  @Override
  public void run() {
    if (path != null) {
      owner.activity.addRecordingFile(path);
      owner.activity.outputFile = new File(path);
      owner.activity.markFinished();
      if (owner.activity.recorder != null) {
        owner.activity.onRecordPressed();
      }
    } else {
      // A null path changes no files or recordings; the only possible action is the dialog below.
      if (owner.activity.recorder != null && owner.activity.recorder.isUsingSimpleRecorder()) {
        // After a failed stop, the dialog appears only with the simple recorder and less than
        // 1000 ms were recorded.
        if (owner.activity.mChronometer.getTimeElapsed() < 1000L) {
          DialogHelper.createDialogWithButtonsRes(owner.activity, 2131755193, 2131755088, null);
        }
      }
    }
  }
}
