/*
 * Relays timeline gestures to the presenter. Selecting a clip calls selectItem with true,
 * releasing a clip calls releaseItem, and dragging a clip calls moveItem with the position the
 * timeline view reports.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;

import unnamed.TimelineItem;

class TimelineListener implements VideoTimelineView.OnClipActionListener {
    final EditVideoActivity activity;

    TimelineListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClipSelected(TimelineItem selected) {
        activity.presenter.selectItem(selected, true);
    }

    @Override
    public void onClipReleased(TimelineItem selected) {
        activity.presenter.releaseItem(selected);
    }

    @Override
    public void onClipDragged(TimelineItem selected, float position) {
        activity.presenter.moveItem(selected, position);
    }
}
