/*
 * Forwards each doClick call from DebouncedClickListener to EditVideoActivity.onFullscreenClicked,
 * so all fullscreen-toggle behaviour lives in the activity and this class adds no logic of its
 * own.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;

import unnamed.DebouncedClickListener;

class FullscreenClickListener extends DebouncedClickListener {
    final EditVideoActivity_ViewBinding binding;
    final EditVideoActivity activity;

    FullscreenClickListener(EditVideoActivity_ViewBinding binding, EditVideoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onFullscreenClicked();
    }

}
