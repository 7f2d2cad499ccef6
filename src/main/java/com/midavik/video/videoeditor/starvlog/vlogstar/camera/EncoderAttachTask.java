/*
 * Attaches an encoder to the view's renderer, or detaches it when the encoder is null. It reads
 * the current EGL context, so it must run where the renderer's context is current.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.opengl.EGL14;

/**
 * Associates a renderer with an encoder
 */
class EncoderAttachTask implements Runnable {

    final CameraGLView view;
    final VideoEncoder encoder;

    EncoderAttachTask(CameraGLView view, VideoEncoder encoder) {
        this.view = view;
        this.encoder = encoder;
    }

    @Override
    public void run() {
        synchronized (view.renderer) {
            if (encoder != null) {
                encoder.setEglContext(EGL14.eglGetCurrentContext(), view.renderer.textureId);
            }
            view.renderer.encoder = encoder;
        }
    }
}
