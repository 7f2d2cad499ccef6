/*
 * This is the player listener for PlayVideoActivity. When the player asks for a music-list update,
 * it reloads the tracks for activity.project and hands them to activity.playerView, and it ignores
 * idle events.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import unnamed.AudioTrackLoader;

class PlayVideoPlayerListener implements VideoPlayerView.PlayerEventListener {
   final PlayVideoActivity activity;

   PlayVideoPlayerListener(PlayVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void updateMusicList() {
      this.activity.playerView.setSortedMusicList(AudioTrackLoader.loadMusicList(this.activity.project));
   }

   @Override
   public void onPlayerIdle() {
   }
}
