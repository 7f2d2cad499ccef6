/*
 * Reacts to the camera preview starting and stopping. On start it stores the camera, starts the
 * encoder and clears the GL view's preview listener. It resumes the recorder only when
 * recordOnStart is set, then re-enables the record button and applies the flash mode. On stop it
 * sets a 1280x720 preview size unless recordOnStart is set, then resumes the GL view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.hardware.Camera;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraGLView;

class PreviewSizeCallback implements CameraGLView.PreviewCallback {
  final CameraActivity activity;

  final boolean recordOnStart;

  PreviewSizeCallback(CameraActivity activity, boolean recordOnStart) {
    this.activity = activity;
    this.recordOnStart = recordOnStart;
  }

  @Override
  public void onPreviewStarted(Camera camera, Camera.CameraInfo info) {
    activity.camera = camera;
    activity.startEncoder(false);
    activity.mCameraGlView.setCameraPreviewListener(null);
    if (recordOnStart) {
      activity.recorder.resume();
    }
    activity.previewPaused = false;
    activity.recordButton.setEnabled(true);
    activity.applyFlashMode();
  }

  @Override
  public void onPreviewStopped() {
    if (!recordOnStart) {
      activity.mCameraGlView.setPreviewSize(1280, 720);
    }
    activity.mCameraGlView.onResume();
  }
}
