/*
 * Marks the activity finished, then restarts the camera preview. A RuntimeException from
 * startPreview is logged, not thrown to the thread running this runnable.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import unnamed.Logger;

class StartPreviewRunnable implements Runnable {
  final CameraActivity activity;

  StartPreviewRunnable(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.markFinished();
    try {
      activity.camera.startPreview();
    }
    catch (RuntimeException e) {
      Logger.logException(e);
    }
  }
}
