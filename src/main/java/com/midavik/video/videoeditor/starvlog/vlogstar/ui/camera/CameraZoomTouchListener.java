package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.MotionEvent;
import android.view.View;

class CameraZoomTouchListener implements View.OnTouchListener {
  final CameraZoomControlView zoomView;

  CameraZoomTouchListener(CameraZoomControlView zoomView) {
    this.zoomView = zoomView;
  }

  /**
   * Called when the user touches the zoom control. Used to interactively control the zoom feature.
   *
   * @param v The view where the touch event is being fired.
   * @param event The motion to act on.
   * @return True if the listener has consumed the event, false otherwise.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // A press grabs the knob when it lands within two radii of the knob centre, which is wider
    // than the knob itself. With radius 39 that is ±78 px.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      float center = zoomView.getToggleCenterPosition();
      if (event.getX() >= center - zoomView.toggleRadius * 2 && event.getX() <= center + zoomView.toggleRadius * 2) {
        zoomView.dragging = true;
        return true;
      }
    }
    else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // A move without a preceding grab is ignored.
      if (!zoomView.dragging) {
        return false;
      }

      // Moves past either track end are dropped, not clamped, so zoomFraction stays within 0..1.
      if (event.getX() < zoomView.trackPadding || event.getX() > zoomView.getWidth() - zoomView.trackPadding) {
        return false;
      }

      // Example: x 250, padding 39, width 500 gives (250 - 39) / 422 = 0.5.
      zoomView.zoomFraction = (event.getX() - zoomView.trackPadding) / (zoomView.getWidth() - zoomView.trackPadding * 2);
      if (zoomView.zoomListener != null) {
        zoomView.zoomListener.onZoomLevelChanged(zoomView.zoomFraction);
      }

      // After updating, a move falls through and returns false.
      zoomView.invalidate();
    }
    else if (event.getAction() == MotionEvent.ACTION_UP) {
      // Lifting ends the drag wherever the finger is.
      zoomView.dragging = false;
      return true;
    }

    return false;
  }
}
