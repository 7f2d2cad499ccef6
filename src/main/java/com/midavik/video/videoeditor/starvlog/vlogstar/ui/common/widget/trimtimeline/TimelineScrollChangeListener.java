package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;

/**
 * Reports the trim view's strip scrolling as the playhead position, a percentage of the strip.
 * Scrolls made while a handle is dragged against an edge (auto-scroll) move no playhead.
 */
class TimelineScrollChangeListener implements VideoTimelineView.OnScrollChangedListener {

    final TrimTimelineView trimView;

    TimelineScrollChangeListener(TrimTimelineView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onScrollChanged(float currentX) {
        if (!trimView.trimming && trimView.trimListener != null) {
            trimView.trimListener.onPositionChanged(currentX * 100 / trimView.timeline.getMaxX());
        }
    }
}
