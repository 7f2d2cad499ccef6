package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import unnamed.Logger;

/**
 * Binds a prepared {@link VideoEncoder} to the {@link CameraGLView}
 * for surface rendering, and unbinds it when stopped
 */
class EncoderListener implements MediaEncoder.Listener {
    final MuxerRecorder recorder;

    EncoderListener(MuxerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onStopped(MediaEncoder encoder) {
        Logger.debug("onStopped:encoder=" + encoder);
        // Only the video encoder is bound to the view. Audio encoder events are just logged.
        if (encoder instanceof VideoEncoder) {
            recorder.view.setVideoEncoder(null);
        }
    }

    @Override
    public void onPrepared(MediaEncoder encoder) {
        Logger.debug("onPrepared:encoder=" + encoder);
        if (encoder instanceof VideoEncoder) {
            // Binding lets the view's renderer draw into this encoder's surface.
            recorder.view.setVideoEncoder((VideoEncoder)encoder);
        }
    }
}
