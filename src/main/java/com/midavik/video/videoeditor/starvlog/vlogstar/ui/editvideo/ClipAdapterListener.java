/*
 * Bridges VideoClipsAdapter callbacks to the edit activity: drag starts go to the drag helper,
 * taps scroll to a clip, and finished moves update the touch helper and tell the presenter.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.support.v7.widget.RecyclerView;

import unnamed.ClipDragHelper;

class ClipAdapterListener implements VideoClipsAdapter.ClipAdapterCallback {
    final ClipDragHelper dragHelper;
    final EditVideoActivity activity;

    ClipAdapterListener(EditVideoActivity activity, ClipDragHelper dragHelper) {
        this.activity = activity;
        this.dragHelper = dragHelper;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        this.dragHelper.startDrag(holder);
    }

    @Override
    public void onClipSelected(int position) {
        // Scrolls only when no clip is current or the tapped position differs from the current
        // clip's order, so tapping the current clip does nothing.
        if (this.activity.presenter.getCurrentClip() == null || this.activity.presenter.getCurrentClip().getOrder() != position) {
            this.activity.scrollToClip(position);
        }
    }

    @Override
    public void onClipMoved(int from, int to) {
        // A move onto the trailing empty slots, where to is at or past the clip count, leaves the
        // touch helper position unchanged but is still committed.
        if (to < this.activity.clipsAdapter.getClipCount()) {
            this.activity.clipsTouchHelper.setCurrentPosition(to);
        }
        this.activity.presenter.commitClipMove(from);
    }
}
