/*
 * Self-rescheduling Runnable that reports the player position to the fragment's listener and posts
 * itself again after 100 ms. The loop stops once the listener is null.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

class ProgressUpdater implements Runnable {
    final MoviePlayerFragment fragment;

    ProgressUpdater(MoviePlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onSeek((int) this.fragment.player.getCurrentPositionUs() / 1000);
            this.fragment.handler.postDelayed(this, 100);
        }
    }
}
