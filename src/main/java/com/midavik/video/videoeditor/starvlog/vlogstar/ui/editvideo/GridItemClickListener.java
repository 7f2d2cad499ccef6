/*
 * Handles a tap on a tool in the grid: pauses playback if a player view exists, then asks the
 * presenter to handle the tool at that position, passing false.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;

import unnamed.OnItemClickListener;

class GridItemClickListener implements OnItemClickListener {
    final EditVideoActivity activity;

    GridItemClickListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (activity.playerView != null) {
            activity.playerView.pause();
        }
        activity.presenter.onToolClicked(position, false);
    }
}
