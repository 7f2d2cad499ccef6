/*
 * Turns drags in the trim strip into working timing on AddTextFragment and keeps the player in
 * step by seeking. A handle move recomputes trimDuration against the other edge. A plain scroll
 * seeks unless it is marked as started from code. A trim change moves the editor's selected
 * preview item.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimTimelineView;

import unnamed.TimeFormatter;

class SubtitleTrimListener implements TrimTimelineView.TrimListener {
    final AddTextFragment fragment;

    SubtitleTrimListener(AddTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onEndTrimMoved(float newEndTrimPosX) {
        fragment.trimEnd = fragment.getEditor()
                .positionToTime(newEndTrimPosX);
        // The duration follows from the kept start; for example, start 5000 and a new end of 9000
        // give 4000, and the cast narrows the long difference to int.
        fragment.trimDuration = (int) (fragment.trimEnd - fragment.trimStart);
        fragment.endTrimTimeTextView.setText(TimeFormatter.formatTime(fragment.trimEnd));
        // Seeking to the moved edge shows the frame at that edge.
        fragment.getEditor().seekTo(fragment.trimEnd);
    }

    @Override public void onStartTrimMoved(float newStartTrimPosX) {
        fragment.trimStart = fragment.getEditor().positionToTime(newStartTrimPosX);
        // Mirrors the end case: the end is kept, so moving the start changes the duration.
        fragment.trimDuration = (int) (fragment.trimEnd - fragment.trimStart);
        fragment.startTrimTimeTextView.setText(TimeFormatter.formatTime(fragment.trimStart));
        fragment.getEditor().seekTo(fragment.trimStart);
    }

    @Override public void onPositionChanged(float newPosX) {
        // Skips the one callback caused by scrolling from code instead of by the user.
        if (fragment.skipTrimCallback) {
            fragment.skipTrimCallback = false;
            return;
        }

        fragment.getEditor().seekTo(fragment.getEditor().positionToTime(newPosX));
    }

    @Override public void onTrimChanged(float startTrimTimeSecond, float endTrimTimeSecond) {
        // Acts only when a preview item is selected: the item takes the left handle's frame
        // position, then the timeline is redrawn.
        if (fragment.getEditor().getPreviewController().getSelectedItem() != null) {
            fragment.getEditor().getPreviewController().getSelectedItem()
                    .setPosition(fragment.trimTimelineView.getLeftHandleFramePosition());
            fragment.getEditor().getTimelineView().invalidate();
        }
    }
}
