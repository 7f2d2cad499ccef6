/*
 * Runs the deferred stop posted by RecordingController.stopRecording, calling the active recorder
 * directly without repeating the controller's checks.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Stops recording after a short delay
 */
class DelayedStopTask implements Runnable {

    final RecordingController manager;

    DelayedStopTask(RecordingController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.activeRecorder.stopRecording();
    }
}
