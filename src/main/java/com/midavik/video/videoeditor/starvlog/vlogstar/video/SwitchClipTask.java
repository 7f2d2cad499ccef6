/*
 * Moves playback from one clip to another and redraws, but only once the view has a surface
 * texture. It first hands off to the view's applyClipSwitch. Then, under the view's lock, it reads
 * the player's current clip, sets the rotation from it, refreshes layout and the texture, seeks,
 * draws that clip and completes the switch, logging how long the locked part took.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.Logger;

class SwitchClipTask implements Runnable {
    final VideoView view;
    final VideoClip fromClip;
    final VideoClip toClip;
    final int position;

    SwitchClipTask(VideoView view, VideoClip fromClip, VideoClip toClip, int position) {
        this.view = view;
        this.fromClip = fromClip;
        this.toClip = toClip;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.view.surfaceTexture != null) {
            this.view.applyClipSwitch(this.fromClip, this.toClip, false);
            synchronized (this.view.lock) {
                long startSwitchTime = System.currentTimeMillis();
                VideoClip currentClip = this.view.mediaPlayer.getCurrentClip();
                // With no current clip the task stops here, so neither the seek nor completeSwitch
                // runs.
                if (currentClip == null) {
                    return;
                }
                this.view.glRenderer.setRotation(-currentClip.getRotateAngle());
                // Transition clips skip the first layout pass and the texture update.
                if (!currentClip.isTransition()) {
                    this.view.updateLayout();
                    try {
                        this.view.surfaceTexture.updateTexImage();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
                this.view.updateLayout();
                this.view.mediaPlayer.seekTo(this.position);
                try {
                    this.view.glRenderer.draw(this.view.surfaceTexture, this.view.overlayTexture, currentClip);
                } catch (Exception e2) {
                    Logger.error(e2);
                }
                this.view.mediaPlayer.completeSwitch();
                Logger.debug("Clip switching delay: %d", System.currentTimeMillis() - startSwitchTime);
            }
        }
    }
}
