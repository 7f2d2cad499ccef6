/*
 * Zooms the trim timeline around the time at the start handle when that handle is long-pressed,
 * but only while trimming is enabled.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.view.View;

class StartHandleLongClickListener implements View.OnLongClickListener {
    final TrimVideoTimelineView timelineView;

    StartHandleLongClickListener(TrimVideoTimelineView videoTimelineView) {
        this.timelineView = videoTimelineView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.timelineView.trimEnabled) {
            this.timelineView.setZoomed(true, timelineView.getHandleTime(timelineView.startHandleView));
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
