/*
 * Forwards each doClick call from DebouncedClickListener to EditVideoActivity.onBackButtonClicked,
 * so all back-button behaviour lives in the activity and this class adds no logic.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.view.View;

import unnamed.DebouncedClickListener;

class BackClickListener extends DebouncedClickListener {
    final EditVideoActivity_ViewBinding binding;
    final EditVideoActivity activity;

    BackClickListener(EditVideoActivity_ViewBinding binding, EditVideoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onBackButtonClicked();
    }
}
