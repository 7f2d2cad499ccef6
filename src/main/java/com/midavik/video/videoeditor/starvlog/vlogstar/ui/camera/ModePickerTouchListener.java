/*
 * Routes touches on the mode picker area. The encoder gets the event first when it exists and the
 * camera is open. The picker sees the event only while the recorder exists and is not recording.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.MotionEvent;
import android.view.View;

class ModePickerTouchListener implements View.OnTouchListener {
  final CameraActivity activity;

  ModePickerTouchListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (activity.encoder != null && activity.mCameraGlView.isCameraOpen()) {
      if (activity.encoder.handleTouch(event, activity.recorder.isRecording())) {
        return true;
      }
    }

    // The picker receives the event only when the recorder is not recording.
    if (activity.recorder != null && !activity.recorder.isRecording()) {
      activity.mModePicker.onTouchEvent(event);
    }
    // Every path returns true, so the touch is consumed even when neither handler used it.
    return true;
  }
}
