/*
 * Timer task that, if the adapter's player is still playing, pauses it, rewinds it to the start
 * and has the adapter schedule hiding.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import java.util.TimerTask;

class PausePlaybackTask extends TimerTask {

    final ProjectsListAdapter adapter;

    PausePlaybackTask(ProjectsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.mediaPlayer.isPlaying()) {
            adapter.mediaPlayer.pause();
            adapter.mediaPlayer.seekTo(0);
            adapter.scheduleHide();
        }
    }
}
