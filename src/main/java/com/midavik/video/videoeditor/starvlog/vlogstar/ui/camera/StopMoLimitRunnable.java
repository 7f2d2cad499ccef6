/*
 * Runs on the UI thread when the Stop-Mo limit is reached. It sets the activity's starting,
 * finished and stopPending flags, returns the recording UI to idle, and stops and resets the
 * chronometer. It then shows a long toast at the top of the screen and a progress indicator.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.camera;

import android.view.Gravity;
import android.widget.Toast;

class StopMoLimitRunnable implements Runnable {
  final RecordingStateListener owner;

  StopMoLimitRunnable(RecordingStateListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.starting = true;
    owner.activity.finished = true;
    owner.activity.setRecordingUiIdle();
    owner.activity.mChronometer.stop();
    owner.activity.mChronometer.reset();
    owner.activity.stopPending = true;
    Toast toast = Toast.makeText(owner.activity.getApplicationContext(), "You have reached the 10s limit for Stop-Mo. You may"
        + " begin recording a new Stop-Mo clip now.", Toast.LENGTH_LONG);
    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
    toast.show();
    owner.activity.showProgress(2131755470);
  }
}
