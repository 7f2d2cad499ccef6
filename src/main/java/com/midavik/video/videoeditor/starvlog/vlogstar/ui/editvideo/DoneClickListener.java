/*
 * Forwards each doClick call from DebouncedClickListener to
 * EditVideoActivity.onFullscreenBarDoneClicked, so the fullscreen bar's done behaviour lives in
 * the activity and this class adds no logic.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
    final EditVideoActivity_ViewBinding binding;
    final EditVideoActivity activity;

    DoneClickListener(EditVideoActivity_ViewBinding binding, EditVideoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onFullscreenBarDoneClicked();
    }
}
