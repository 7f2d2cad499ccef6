/*
 * Starts or stops the view's media. Playing loads the renderer's project into the player and takes
 * the player's overlay texture; stopping halts the player and clears the overlay, so later draws
 * get none.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

class ToggleMediaTask implements Runnable {
    final VideoView view;
    final boolean play;

    ToggleMediaTask(VideoView view, boolean play) {
        this.view = view;
        this.play = play;
    }

    @Override
    public void run() {
        if (this.play) {
            this.view.mediaPlayer.setProject(this.view.glRenderer.getProject());
            this.view.overlayTexture = this.view.mediaPlayer.getOverlayTexture();
            return;
        }
        this.view.mediaPlayer.stop();
        this.view.overlayTexture = null;
    }
}
