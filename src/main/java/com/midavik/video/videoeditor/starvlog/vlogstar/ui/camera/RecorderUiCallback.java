/*
 * When the recording limit is reached, posts CameraUiRunnable to the UI thread so the activity
 * finishes. The processing-finished event is ignored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraStateController;

class RecorderUiCallback implements CameraStateController.ControllerCallback {
  final CameraActivity activity;

  RecorderUiCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLimitReached() {
    activity.runOnUiThread(new CameraUiRunnable(this));
  }

  @Override
  public void onProcessingFinished() {
  }
}
