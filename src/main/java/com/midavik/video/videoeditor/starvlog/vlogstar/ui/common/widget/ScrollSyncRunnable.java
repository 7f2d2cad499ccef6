/*
 * Runnable that calls scrollToTarget on the timeline and then copies targetX into currentX.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget;

class ScrollSyncRunnable implements Runnable {

  final VideoTimelineView timeline;

  ScrollSyncRunnable(VideoTimelineView timelineView) {

    this.timeline = timelineView;
  }

  @Override
  public void run() {
    this.timeline.scrollToTarget();
    // Assigned after the scroll call, so currentX ends equal to targetX whatever was added to it
    // during that call.
    this.timeline.currentX = this.timeline.targetX;
  }
}
