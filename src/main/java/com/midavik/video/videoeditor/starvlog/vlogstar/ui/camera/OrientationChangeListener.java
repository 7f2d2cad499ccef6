package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held: the camera screen's orientation becomes the nearest of 0, 90,
 * 180 and 270 degrees (clockwise), and its controls turn to match.
 */
class OrientationChangeListener extends OrientationEventListener {
    final CameraActivity activity;

    OrientationChangeListener(Context context, CameraActivity activity, int rate) {
        super(context, rate);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation = (degrees + 45) / 90 * 90 % 360;
        if (orientation != activity.orientation) {
            activity.orientation = orientation;
            activity.mVgRootView.setOrientation(orientation / 90);
        }
    }
}
