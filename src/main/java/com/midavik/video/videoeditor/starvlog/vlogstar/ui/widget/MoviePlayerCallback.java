/*
 * Relays movie-player events to a GifPreviewPlayer. Start passes the range times to the movie
 * player, prepare applies the range through setPlaybackRange, and seeks go to the position
 * listener. A pause either shows the frame-sequence view or schedules a resume.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.view.View;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.MoviePlayerFragment;

class MoviePlayerCallback implements MoviePlayerFragment.PlaybackListener {
  final GifPreviewPlayer player;

  MoviePlayerCallback(GifPreviewPlayer player) {
    this.player = player;
  }

  @Override public void onStart() {
    player.moviePlayer.setVolumeLeft(player.rangeProvider.getStartTime());
    player.moviePlayer.setVolumeRight(player.rangeProvider.getEndTime());
    // Clearing paused re-arms onPause, which returns early while the flag is set.
    player.paused = false;
  }

  @Override public void onStop() {

  }

  @Override public void onPause() {
    if (!player.hostVisible || player.paused) return ;

    // In boomerang mode the still sequence view covers the paused movie; otherwise playback is
    // resumed later.
    if (player.boomerangMode) {
      player.imageSequencePlayer.setVisibility(View.VISIBLE);
      player.imageSequencePlayer.setAnimating(false);
    } else {
      player.schedulePlaybackResume();
    }
  }

  @Override public void onPrepared() {
    player.setPlaybackRange(player.rangeProvider.getStartTime(), player.rangeProvider.getEndTime());
  }

  @Override public void onSeek(int ms) {
    if (player.positionListener != null) player.positionListener.onPositionChanged(ms);
  }
}
