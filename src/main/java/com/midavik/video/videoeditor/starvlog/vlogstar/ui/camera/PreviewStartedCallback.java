package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.hardware.Camera;
import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.camera.CameraGLView;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;

import java.util.List;

/**
 * A one-shot preview callback that resumes Stop-Mo recording and sets the flashlight button from
 * the camera's flash support.
 */
class PreviewStartedCallback implements CameraGLView.PreviewCallback {
  final CameraActivity activity;

  PreviewStartedCallback(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPreviewStarted(Camera camera, Camera.CameraInfo info) {
    activity.camera = camera;
    activity.startEncoder(true);
    // Clearing the listener makes this callback run only for the first preview start.
    activity.mCameraGlView.setCameraPreviewListener(null);
    if (activity.recordMode == RecordMode.STOP_MO) {
      activity.recorder.resume();
    }
    activity.previewPaused = false;
    if (activity.camera != null) {
      // Camera.Parameters returns null here when the camera has no flash, which the null check
      // below handles.
      List<String> flashModes = activity.camera.getParameters().getSupportedFlashModes();
      if (activity.flashlightImageView != null) {
        // Reset on every start, so the flashlight button shows as off after the camera changes.
        activity.flashlightImageView.setActivated(false);
        // La linterna solo se muestra si la cámara admite el modo "torch"
        if (flashModes != null && flashModes.contains("torch")) {
          activity.flashlightImageView.setVisibility(View.VISIBLE);
        } else {
          // INVISIBLE keeps the button's layout space, so the neighbouring icons do not shift.
          activity.flashlightImageView.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  @Override
  public void onPreviewStopped() {
    // When the preview stops, the other camera is selected (at the default preview size) before
    // the GL view resumes.
    activity.mCameraGlView.switchCamera();
    activity.mCameraGlView.onResume();
  }
}
