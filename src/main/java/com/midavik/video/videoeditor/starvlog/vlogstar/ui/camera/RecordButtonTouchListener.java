/*
 * Starts and stops recording from the record button's press and release, but only while the camera
 * is open and permissions are granted.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.MotionEvent;
import android.view.View;

import unnamed.Permissions;

class RecordButtonTouchListener implements View.OnTouchListener {
  final CameraActivity activity;

  RecordButtonTouchListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (activity.mCameraGlView.isCameraOpen() && Permissions.hasPermissions(activity)) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (activity.recorder.isRecording()) {
          activity.startRecording();
        }
        // Press and release events are consumed whatever the recorder check decides. Consuming the
        // press keeps the rest of the gesture coming to this listener.
        return true;
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        if (activity.recorder.isRecording()) {
          activity.stopRecording();
        }
        return true;
      }
    }
    // When the camera is closed or permissions are missing, the event is not consumed.
    return false;
  }
}
