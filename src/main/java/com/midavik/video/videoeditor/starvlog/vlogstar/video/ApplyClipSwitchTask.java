/*
 * Applies one clip change to the view's media player while holding the view's lock, so the swap,
 * seek, layout update and redraw happen as one step. When switching, it removes the outgoing clip,
 * adds the incoming one if there is one, turns on switching mode and seeks. It then redraws the
 * surface with the outgoing clip's frame and rotation, completes the switch and fires the view's
 * switch callback.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.Logger;

class ApplyClipSwitchTask implements Runnable {
    final VideoView view;
    final boolean switching;
    final VideoClip fromClip;
    final VideoClip toClip;
    final int position;

    ApplyClipSwitchTask(VideoView view, boolean switching, VideoClip fromClip, VideoClip toClip, int position) {
        this.view = view;
        this.switching = switching;
        this.fromClip = fromClip;
        this.toClip = toClip;
        this.position = position;
    }

    @Override
    public void run() {
        // SwitchClipTask takes the same lock, so neither task sees a switch that is only half
        // applied.
        synchronized (this.view.lock) {
            try {
                if (this.switching) {
                    this.view.mediaPlayer.removeClip(this.fromClip);
                }
                if (this.toClip != null) {
                    this.view.mediaPlayer.addClip(this.toClip);
                }
                this.view.mediaPlayer.setSwitching(true);
                this.view.mediaPlayer.seekTo(this.position);
                this.view.updateLayout();
            } catch (Exception e) {
                Logger.error(e);
            }
            if (this.view.surfaceTexture != null) {
                try {
                    this.view.surfaceTexture.updateTexImage();
                    this.view.glRenderer.draw(this.view.surfaceTexture, this.view.overlayTexture, fromClip);
                    this.view.glRenderer.setRotation(-fromClip.getRotateAngle());
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            // completeSwitch runs after the draw and only when a clip was removed, while the
            // callback fires in every case.
            if (this.switching) {
                this.view.mediaPlayer.completeSwitch();
            }
            if (this.view.switchCallback != null) {
                this.view.switchCallback.onClipSwitched();
            }
        }
    }
}
