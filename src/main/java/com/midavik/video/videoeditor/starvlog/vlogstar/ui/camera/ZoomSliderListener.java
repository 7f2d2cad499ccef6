/*
 * Passes zoom gesture changes to the zoom control view. That view stores the level and redraws
 * without calling its own zoom listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import unnamed.ZoomGestureHandler;

class ZoomSliderListener implements ZoomGestureHandler.ZoomListener {
  final CameraActivity activity;

  ZoomSliderListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onZoomChanged(float zoomLevel) {
    activity.cameraZoomView.setZoomLevel(zoomLevel);
  }
}
