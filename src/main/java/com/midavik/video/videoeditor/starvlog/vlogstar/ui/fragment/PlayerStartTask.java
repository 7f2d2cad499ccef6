/*
 * Runnable that starts playback by calling the movie player fragment's startPlayback when run.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

class PlayerStartTask implements Runnable {
    final MoviePlayerFragment fragment;

    PlayerStartTask(MoviePlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.startPlayback();
    }
}
