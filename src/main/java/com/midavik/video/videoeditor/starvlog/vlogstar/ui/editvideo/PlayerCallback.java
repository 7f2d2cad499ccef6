/*
 * Bridges player view events to the shared project scope: a play request starts playback through
 * the global player controller, and pause events trigger nothing here.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

class PlayerCallback implements VideoPlayerView.PlayerEventListener {
    final EditVideoActivity activity;

    PlayerCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayRequested() {
        VideoProjectScope.getInstance().getPlayerController().play();
    }

    @Override
    public void onPlayerPaused() {

    }
}
