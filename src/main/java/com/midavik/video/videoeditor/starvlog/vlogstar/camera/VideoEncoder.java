/*
 * Encodes AVC video from a codec input surface that a render handler draws into. prepare creates
 * the codec and surface, then notifies the listener, which can attach the encoder to a renderer.
 * setEglContext needs that surface, so it must follow prepare; drawFrame then renders each frame.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

import unnamed.RenderHandler;

public class VideoEncoder extends MediaEncoder {
    private Surface surface;
    private MediaFormat format;
    private RenderHandler renderer;

    public VideoEncoder(Muxer muxer, Listener listener, MediaFormat format) {
        super(muxer, listener);
        this.format = format;
        renderer = RenderHandler.createHandler("MediaVideoEncoder");
    }

    public boolean drawFrame(float[] texture, float[] model) {
        // Draws only when the base class accepts the frame, and returns the same flag to the
        // caller.
        boolean result = super.frameAvailableSoon();
        if (result) {
            renderer.draw(texture, model);
        }
        return result;
    }

    @Override
    protected void prepare() throws IOException {
        trackIndex = -1;
        isEos = false;
        muxerStarted = false;
        mediaCodec = MediaCodec.createEncoderByType("video/avc");
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        surface = mediaCodec.createInputSurface();
        mediaCodec.start();
        if (listener != null) {
            try {
                listener.onPrepared(this);
            } catch (Exception e) {
                Log.e("MediaVideoEncoder", "prepare:", e);
            }
        }
    }

    @Override
    protected void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        super.release();
    }

    @Override
    protected void signalEndOfStream() {
        // With surface input, end of stream is signalled to the codec directly rather than queued
        // in an input buffer.
        mediaCodec.signalEndOfInputStream();
        isEos = true;
    }

    public void setEglContext(EGLContext shared_context, int tex_id) {
        renderer.setEglContext(shared_context, tex_id, surface, true);
    }
}
