/*
 * Starts the adapter's shared player whenever a seek on it completes, whether or not it was
 * playing before the seek.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final ProjectsListAdapter adapter;

    SeekCompleteListener(ProjectsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        adapter.mediaPlayer.start();
    }
}
