/*
 * Handles the square preview. Once the preview starts, it stores the camera, starts the encoder,
 * clears the GL view's preview listener, releases the session and updates the mask layout. A
 * stopped preview is only logged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.hardware.Camera;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraGLView;

import unnamed.Logger;

class SquarePreviewCallback implements CameraGLView.PreviewCallback {
  final CameraActivity activity;

  SquarePreviewCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPreviewStarted(Camera camera, Camera.CameraInfo info) {
    activity.camera = camera;
    activity.startEncoder(false);
    activity.mCameraGlView.setCameraPreviewListener(null);
    Logger.debug("startSquarePreview");
    activity.releaseSession();
    activity.updateMaskLayout();
  }

  @Override
  public void onPreviewStopped() {
    Logger.debug("onPreviewStopped");
  }
}
