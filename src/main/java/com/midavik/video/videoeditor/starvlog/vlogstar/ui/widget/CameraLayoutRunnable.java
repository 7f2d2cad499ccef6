/*
 * Runnable that, when run or posted, asks the held RotatingCameraUi to lay itself out again.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

class CameraLayoutRunnable implements Runnable {
  final RotatingCameraUi cameraUi;

  CameraLayoutRunnable(RotatingCameraUi cameraUi) {
    this.cameraUi = cameraUi;
  }

  @Override
  public void run() {
    cameraUi.requestLayout();
  }
}
