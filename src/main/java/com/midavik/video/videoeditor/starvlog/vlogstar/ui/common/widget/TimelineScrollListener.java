/*
 * Keeps the timeline's currentX in step with its RecyclerView's horizontal scrolling and passes
 * each new offset to the scroll listener when one is set.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget;

import android.support.v7.widget.RecyclerView;

class TimelineScrollListener extends RecyclerView.OnScrollListener {

  final VideoTimelineView timeline;

  TimelineScrollListener(VideoTimelineView timelineView) {

    this.timeline = timelineView;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    // currentX is a running sum of dx, so scrolls of 30 then -10 move it by 20 in all.
    timeline.currentX += dx;

    if (timeline.scrollChangedListener != null) {
      timeline.scrollChangedListener.onScrollChanged(timeline.currentX);
    }
  }
}
