/*
 * When the limit is reached, posts StopMoLimitRunnable to the UI thread. When processing finishes,
 * it restarts the stop-motion preview first and then hides the progress indicator.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraStateController;

class RecordingStateListener implements CameraStateController.ControllerCallback {
  final CameraActivity activity;

  RecordingStateListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLimitReached() {
    activity.runOnUiThread(new StopMoLimitRunnable(this));
  }

  @Override
  public void onProcessingFinished() {
    activity.startStopMotionPreview();
    activity.hideProgress();
  }
}
