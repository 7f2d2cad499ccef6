/*
 * Runnable that stores a new orientation on a RotatingCameraUi and resizes its preview width to
 * match.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.view.ViewGroup;

class OrientationLayoutTask implements Runnable {
  final RotatingCameraUi ui;
  final int orientation;

  OrientationLayoutTask(RotatingCameraUi ui, int orientation) {
    this.ui = ui;
    this.orientation = orientation;
  }

  @Override
  public void run() {
    ui.orientation = orientation;

    // Size the preview width for the new orientation.
    ViewGroup.LayoutParams params = ui.preview.getLayoutParams();
    // Orientations 0 and 2 give the preview the full UI width. Orientations 1 and 3 give it the UI
    // height minus the controls' height, for example 1920 − 320 = 1600. Any other value leaves the
    // width as it was but still reapplies the params.
    switch (ui.orientation) {
      case 0:
        params.width = ui.getWidth();
        break;
      case 1:
        // Height minus the controls' height.
        params.width = ui.getHeight() - ui.controls.getHeight();
        break;
      case 2:
        params.width = ui.getWidth();
        break;
      case 3:
        params.width = ui.getHeight() - ui.controls.getHeight();
        break;
    }
    ui.preview.setLayoutParams(params);
  }
}
