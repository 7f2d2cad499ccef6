/*
 * Keeps the toolbar dots indicator in step with the snapping toolbar list by passing each snapped
 * position straight to setSelectedIndex.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.takusemba.multisnaprecyclerview.OnSnapListener;

class BlockDotsScrollListener implements OnSnapListener {
    final EditVideoActivity activity;

    BlockDotsScrollListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void snapped(int position) {
        activity.toolbarBlockDotsView.setSelectedIndex(position);
    }

}
