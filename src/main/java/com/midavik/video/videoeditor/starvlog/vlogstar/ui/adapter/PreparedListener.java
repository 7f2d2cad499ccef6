/*
 * Starts the adapter's player as soon as it is prepared. Only clips longer than 6000 ms also get a
 * scheduled hide.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final ProjectsListAdapter adapter;

    PreparedListener(ProjectsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        adapter.mediaPlayer.start();
        if (adapter.mediaPlayer.getDuration() > 6000) {
            adapter.scheduleHide();
        }
    }
}
