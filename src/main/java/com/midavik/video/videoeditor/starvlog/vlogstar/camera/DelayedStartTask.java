/*
 * Runs the deferred start posted by RecordingController.startRecording, using the mode saved in
 * recordMode at that time.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Starts recording after a short delay
 */
class DelayedStartTask implements Runnable {
    final RecordingController manager;

    DelayedStartTask(RecordingController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.beginRecording(manager.recordMode);
    }
}
