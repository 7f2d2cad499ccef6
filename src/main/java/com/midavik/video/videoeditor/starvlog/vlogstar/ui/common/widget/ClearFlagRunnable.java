/*
 * Runnable that clears the timeline's highlighted flag and invalidates it, so the next draw shows
 * it without the highlight.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget;

class ClearFlagRunnable implements Runnable {

  final VideoTimelineView timeline;

  ClearFlagRunnable(VideoTimelineView timelineView) {

    this.timeline = timelineView;
  }

  @Override
  public void run() {
    this.timeline.highlighted = false;
    this.timeline.invalidate();
  }
}
