/*
 * Gives ImageSequencePlayer the activity's gifFramesTask as its frame source by forwarding
 * frame-count and per-index frame requests. It reads the field on every call, so gifFramesTask
 * must be set whenever the player asks.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.graphics.Bitmap;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget.ImageSequencePlayer;

class GifFrameSourceAdapter implements ImageSequencePlayer.FrameSource {
  final GifExportSettingsActivity activity;

  GifFrameSourceAdapter(GifExportSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getFrameCount() {
    return activity.gifFramesTask.getFrameCount();
  }

  @Override
  public Bitmap getFrame(int index) {
    return activity.gifFramesTask.getFrame(index);
  }
}
