/*
 * Deferred task that applies the crop layout through CropVideoActivity.applyCropLayout, using the
 * stored animate flag and orientation. When animate is false, it also makes the crop view visible
 * right away.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.VideoOrientation;

class CropVideoShowRunnable implements Runnable {
  final CropVideoActivity activity;

  final boolean animate;

  final VideoOrientation.Orientation callback;

  CropVideoShowRunnable(CropVideoActivity activity, boolean animate, VideoOrientation.Orientation callback) {
    this.activity = activity;
    this.animate = animate;
    this.callback = callback;
  }

  @Override
  public void run() {
    CropVideoActivity.applyCropLayout(activity, animate, callback);
    if (!animate) {
      activity.mCropView.setVisibility(View.VISIBLE);
    }
  }
}
