/*
 * One tick of the recording clock: adds 100 ms to elapsedTime, shows it, and reposts itself
 * through startTimer, so the chain runs until stopTimer removes the pending post.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import unnamed.TimeFormatter;

class RecordTimerTask implements Runnable {

    final RecordVoiceFragment fragment;

    RecordTimerTask(RecordVoiceFragment recordvoicefragment) {
        super();
        fragment = recordvoicefragment;
    }

    @Override
    public void run() {
        fragment.elapsedTime = fragment.elapsedTime + 100;
        fragment.mTimeView.setText(TimeFormatter.format(fragment.elapsedTime));
        fragment.startTimer();
    }
}
