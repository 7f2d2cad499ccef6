/*
 * Drives the view's GL surface for video playback. On creation it sets the play and pause flags
 * from autoPlay, prepares the GL renderer and media player, and posts ready and done notices to
 * the listener. On a size change it records the size, sets the viewport and layout, and posts the
 * new size. On each frame, while playback is active, it pulls the latest video texture and draws
 * it with the current clip.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.FeatureGate;
import unnamed.Logger;

class VideoRenderer implements GLSurfaceView.Renderer {
    final VideoView view;

    VideoRenderer(VideoView view) {
        this.view = view;
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // Nothing is drawn while neither the view nor the player reports playing.
        if (this.view.playing || this.view.mediaPlayer.isPlaying()) {
            // a pending pause is applied once the first frame is drawn
            if (this.view.paused) {
                try {
                    Logger.debug("media player pause");
                    this.view.mediaPaused = true;
                    // If the player cannot pause yet, this frame is skipped and paused stays set,
                    // so the next frame tries again; mediaPaused is already true by then.
                    if (!this.view.mediaPlayer.canPause()) {
                        return;
                    }
                    this.view.mediaPlayer.pause();
                } catch (Exception e) {
                    Logger.error(e);
                }
                this.view.paused = false;
                this.view.playing = true;
            }
            // The video texture is updated before the draw, and the overlay texture after it.
            this.view.surfaceTexture.updateTexImage();
            this.view.glRenderer.draw(this.view.surfaceTexture, this.view.overlayTexture, this.view.mediaPlayer.getCurrentClip());
            if (this.view.overlayTexture != null) {
                this.view.overlayTexture.updateTexImage();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.debug("gl surface changed %d x %d", Integer.valueOf(width), Integer.valueOf(height));
        this.view.surfaceWidth = width;
        this.view.surfaceHeight = height;
        gl.glViewport(0, 0, width, height);
        this.view.viewport.set(width, height, 0);
        this.view.glRenderer.setSurfaceSize(width, height);
        this.view.updateLayout();
        this.view.glRenderer.onSurfaceChanged(gl, width, height);
        if (this.view.listener != null) {
            // The listener call is queued through the view's post instead of being made from this
            // GL callback.
            this.view.post(new SurfaceSizeTask(this, width, height));
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // paused is the inverse of autoPlay. For example, autoPlay false gives paused true and
        // playing false, so audio is muted below and the first drawn frame pauses the player.
        this.view.paused = true ^ this.view.autoPlay;
        this.view.playing = this.view.autoPlay;
        this.view.featureFlag = FeatureGate.isEnabled();
        this.view.viewport.set(this.view.backgroundColor);
        this.view.glRenderer.setViewport(this.view.viewport);
        this.view.glRenderer.init();
        this.view.glRenderer.refresh();
        this.view.setCurrentSubtitle(this.view.currentSubtitle);
        this.view.mediaPlayer.setSwitching(this.view.glRenderer.getDefaultState());
        // surfaceTexture is taken from the player only after the renderer is set up, and
        // onDrawFrame uses it on every frame.
        this.view.surfaceTexture = this.view.mediaPlayer.getSurfaceTexture();
        if (!(this.view.mediaPlayer == null || this.view.mediaPlayer.getCurrentClip() == null)) {
            this.view.glRenderer.setRotation(-this.view.mediaPlayer.getCurrentClip().getRotateAngle());
        }
        if (this.view.paused) {
            this.view.mediaPlayer.setMuted(true);
            Logger.debug("mute audio for media player");
        }
        this.view.mediaPlayer.setProject(this.view.glRenderer.getProject());
        if (this.view.overlayTexture != null) {
            this.view.overlayTexture = this.view.mediaPlayer.getOverlayTexture();
        }
        if (this.view.listener != null) {
            this.view.post(new NotifyReadyTask(this));
        }
        this.view.mediaPlayer.completeSwitch();
        if (this.view.autoPlay && this.view.listener != null) {
            this.view.post(new NotifyDoneTask(this));
        }
    }
}
