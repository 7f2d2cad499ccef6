/*
 * Runnable whose only action is calling updateVideoTransform on the CropVideoActivity it holds.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

class CropVideoUpdateRunnable implements Runnable {
  final CropVideoActivity activity;

  CropVideoUpdateRunnable(CropVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.updateVideoTransform();
  }
}
