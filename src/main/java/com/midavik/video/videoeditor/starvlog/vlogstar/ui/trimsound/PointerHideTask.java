/*
 * A delayed task that ends a preview by pausing playback and hiding the wave pointer; it does
 * nothing once the player view is gone.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

class PointerHideTask implements Runnable {
    final TrimSoundFragment fragment;

    PointerHideTask(TrimSoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.playerView != null) {
            fragment.pausePlayback();
            fragment.audioWaveView.setPointerVisible(false);
        }
    }
}
