/*
 * Handler that drives a MilliChronometer's tick loop: each message refreshes elapsed time and
 * display while the chronometer's running flag is set, then posts itself again.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class ElapsedTimeHandler extends Handler {
  final MilliChronometer chronometer;

  ElapsedTimeHandler(MilliChronometer chronometer) {
    this.chronometer = chronometer;
  }

  @Override public void handleMessage(Message msg) {
    if (chronometer.running) {
      chronometer.updateElapsed(SystemClock.elapsedRealtime());
      chronometer.updateDisplay();
      // Re-posting every 100 ms keeps the loop going; once running is false, no new message is
      // sent and the loop ends.
      sendMessageDelayed(Message.obtain(this, 2), 100);
    }
  }
}
