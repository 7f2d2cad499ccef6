/*
 * Handles recorder events for the activity. On start it updates the chronometer speed. On error it
 * shows a long toast when there is a message and returns the UI to idle.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraRecorder;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import unnamed.Logger;

class RecorderListener implements CameraRecorder.RecordingListener {
  final CameraActivity activity;

  RecorderListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStarted() {
    Logger.log("Start Recording");
    activity.updateChronometerSpeed();
  }

  @Override
  public void onError(String errorMessage) {
    if (errorMessage != null) {
      DialogHelper.showLongToastText(activity, errorMessage);
    }
    activity.setRecordingUiIdle();
  }

  @Override
  public void onStopped(final String path) {
    Logger.log("Stop Recording");
    // The stop path, which may be null, goes to a runnable posted to the UI thread. That runnable
    // chooses between saving the clip and handling the failure.
    activity.runOnUiThread(new StopRecordingRunnable(this, path));
  }

}
