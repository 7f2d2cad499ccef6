/*
 * Runnable that fires onStop on the listener of the owner's sequence player, so the call can be
 * posted to run later.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

class StopPlaybackTask implements Runnable {
  final ImageSequencePlayer.FrameOwner owner;

  StopPlaybackTask(ImageSequencePlayer.FrameOwner owner) {
    this.owner = owner;
  }

  @Override public void run() {
    owner.sequencePlayer.listener.onStop();
  }
}
