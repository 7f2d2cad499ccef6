/*
 * Relays frame-sequence player events to a GifPreviewPlayer. Start seeks the movie player to the
 * range start, stop hides the sequence view and resumes movie playback, and progress goes to the
 * position listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.view.View;

class GifPlayerListener implements ImageSequencePlayer.FrameListener {
  final GifPreviewPlayer player;

  GifPlayerListener(GifPreviewPlayer player) {
    this.player = player;
  }

  @Override public void onStart() {
    player.moviePlayer.getPlayer().seekTo(player.rangeProvider.getStartTime());
  }

  @Override public void onStop() {
    // Nothing is handed back to the movie player while the host is hidden or its activity is
    // finishing.
    if (!player.hostVisible) return ;

    if (!player.hostActivity.isFinishing()) {
      player.imageSequencePlayer.setVisibility(View.INVISIBLE);
      player.moviePlayer.startPlayback();
    }
  }

  @Override public void onProgress(long ms) {
    if (player.positionListener != null) player.positionListener.onPositionChanged(ms);
  }
}
