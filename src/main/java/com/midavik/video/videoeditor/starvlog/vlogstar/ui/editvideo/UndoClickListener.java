/*
 * Forwards each doClick call from DebouncedClickListener to EditVideoActivity.onUndoClicked, so
 * all undo behaviour lives in the activity and this class adds no logic of its own.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;

import unnamed.DebouncedClickListener;

class UndoClickListener extends DebouncedClickListener {
    final EditVideoActivity_ViewBinding binding;
    final EditVideoActivity activity;

    UndoClickListener(EditVideoActivity_ViewBinding binding, EditVideoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onUndoClicked();
    }
}
