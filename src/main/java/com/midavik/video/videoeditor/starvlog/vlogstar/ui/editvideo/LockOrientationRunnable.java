/*
 * When run, returns orientation control to the device sensor by requesting
 * SCREEN_ORIENTATION_SENSOR on the activity it was built with.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.content.pm.ActivityInfo;

/**
 Edit Video - Restore sensor-based orientation
 */

class LockOrientationRunnable implements Runnable {

    final EditVideoActivity activity;

    LockOrientationRunnable(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

}
