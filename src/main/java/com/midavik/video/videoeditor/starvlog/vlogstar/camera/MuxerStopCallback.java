/*
 * Relays the result of stopping the muxer to the recorder's listener: either a finished file path,
 * or an error with a null message.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

/**
 * Reports the result of stopping the {@link MuxerRecorder}'s muxer to its listener
 */
class MuxerStopCallback implements Muxer.Listener {
    final MuxerRecorder recorder;

    MuxerStopCallback(MuxerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onFinished(String outputPath) {
        if (recorder.listener != null) {
            recorder.listener.onStopped(outputPath);
        }
        // Clearing the muxer makes a later stopRecording report onStopped(null) instead of
        // stopping the muxer again.
        recorder.muxer = null;
    }

    @Override
    public void onFailed() {
        if (recorder.listener != null) {
            String message = null;
            recorder.listener.onError(message);
        }
    }
}
