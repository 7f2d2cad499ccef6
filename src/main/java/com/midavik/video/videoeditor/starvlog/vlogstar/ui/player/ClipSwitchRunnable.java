/*
 * Finishes a clip switch on the UI thread: it unregisters the switch listener, clears the
 * switching flag and, when a player exists, refreshes play state and reports the switch as
 * finished.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

import unnamed.Logger;

class ClipSwitchRunnable implements Runnable {
    final ClipSwitchListener listener;

    ClipSwitchRunnable(ClipSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The listener is removed before the flag is cleared.
            this.listener.playerView.videoView.setVideoClipSwitcherListener(null);
            this.listener.playerView.isSwitchingClip = false;
            // A released player skips the state update, but the flag is still reset.
            if (this.listener.playerView.player != null) {
                this.listener.playerView.updatePlayState(false);
                this.listener.playerView.onClipSwitchFinished();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
