/*
 * Makes the subtitle's trim window follow the editor's main timeline. Each scroll moves the start
 * to the scrolled time and keeps the duration, then updates the labels and handles and scrolls the
 * trim strip to match. It writes the fragment's package-private fields directly.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;

import unnamed.TimeFormatter;
import unnamed.TimelineItem;

class SubtitleTimelineListener implements VideoTimelineView.TimelineListener {
    final AddTextFragment fragment;

    SubtitleTimelineListener(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScrollStarted(TimelineItem item) {

    }

    @Override public void onTimelineScrolled(TimelineItem item, float offset) {
        // The offset is scaled by 100 over the project's frame count before conversion; for
        // example, offset 30 with 600 frames gives position 5.
        fragment.trimStart = fragment.getEditor().positionToTime(offset * 100 /
                fragment.videoProject.getVideoFramesCount());
        fragment.startTrimTimeTextView.setText(TimeFormatter.formatTime(fragment.trimStart));
        // The end is clamped to the project length, so near the end the shown span can be shorter
        // than trimDuration, which stays unchanged.
        fragment.trimEnd = fragment.trimStart + fragment.trimDuration > fragment.videoProject
                .getDuration() ? fragment.videoProject.getDuration() :
                fragment.trimStart + fragment.trimDuration;
        fragment.endTrimTimeTextView.setText(TimeFormatter.formatTime(fragment.trimEnd));

        // Stored so that a later applyTrimPositions keeps these handle positions.
        fragment.pendingStartPosX = fragment.getEditor().timeToPosition(fragment.trimStart);
        fragment.pendingEndPosX   = fragment.getEditor().timeToPosition(fragment.trimEnd);
        fragment.trimTimelineView.setStartTrimPosX(fragment.pendingStartPosX);
        fragment.trimTimelineView.setEndTrimPosX(fragment.pendingEndPosX);

        // The following scroll comes from code, so the trim listener ignores it.
        fragment.skipTrimCallback = true;
        fragment.trimTimelineView.scrollToPosition((int) fragment.pendingStartPosX);
    }

    @Override public void onScrollEnded(TimelineItem item) {

    }
}
