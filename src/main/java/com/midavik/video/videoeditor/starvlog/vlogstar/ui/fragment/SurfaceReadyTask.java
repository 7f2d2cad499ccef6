package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

/**
 * Starts playback of a MoviePlayerFragment a while after its surface became ready.
 */
class SurfaceReadyTask implements Runnable {
    final MoviePlayerFragment fragment;

    SurfaceReadyTask(MoviePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startPlayback();
    }
}
