/*
 * Forwards selection changes from the clips adapter to the activity's handleClipSelection, passing
 * both values unchanged with true as the third argument.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.ClipSelectionListener;

class PlayheadScrollListener implements ClipSelectionListener {
    final EditVideoActivity activity;

    PlayheadScrollListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int totalScrollX, int step) {
        this.activity.handleClipSelection(totalScrollX, step, true);
    }
}
