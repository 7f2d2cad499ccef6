/*
 * When run, lets the device sensor choose the activity's orientation again via
 * SCREEN_ORIENTATION_SENSOR.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.content.pm.ActivityInfo;

class OrientationRunnable implements Runnable {
    final ChooseStyleActivity activity;

    OrientationRunnable(ChooseStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
