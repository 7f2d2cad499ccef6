/*
 * When the recording limit is reached, runs on the UI thread and finishes the activity with its
 * result.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

class CameraUiRunnable implements Runnable {
  final RecorderUiCallback owner;

  CameraUiRunnable(RecorderUiCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.finishWithResult();
  }
}
