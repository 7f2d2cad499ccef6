/*
 * Reacts to player events for the activity. When the player is ready it hands over the audio
 * tracks, then either syncs the audio-theme tab or applies the selected filter, and restores the
 * intensity strength from the current filter item. When playback stops it sets fullscreen
 * according to whether the settings panel is hidden.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

class PlayerCallback implements VideoPlayerView.PlayerEventListener {
    final ChooseStyleActivity activity;
    final boolean playWhenReady;

    PlayerCallback(ChooseStyleActivity activity, boolean playWhenReady) {
        this.activity = activity;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void onPlayerReady() {
        if (activity.playerView != null) {
            activity.playerView.setSortedMusicList(activity.audioTracks);

            // Audio themes take priority: in that branch the filter is not applied here even when
            // playWhenReady is true.
            if (activity.selectedTheme.isAudioTheme()) {
                activity.onTabChanged(activity.playerView.getCurrentIndex());
            } else if (playWhenReady) {
                activity.applyFilterToPlayer(activity.selectedFilter);
            }

            // Strength is copied from filterItem, so filterItem must be set whenever an intensity
            // object exists.
            if (activity.filterIntensity != null) {
                activity.filterIntensity.setStrength(activity.filterItem.getStrength());
            }
        }
    }

    @Override
    public void onPlaybackStopped() {
        activity.setFullscreen(activity.isSettingsPanelHidden());
    }
}
