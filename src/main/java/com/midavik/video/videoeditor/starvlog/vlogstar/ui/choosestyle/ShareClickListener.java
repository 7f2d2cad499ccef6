/*
 * Forwards each click that reaches onDebouncedClick to the activity's onShareClicked, keeping the
 * view binding alongside the activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

import unnamed.DebouncedClickListener;

class ShareClickListener extends DebouncedClickListener {
    final ChooseStyleActivity_ViewBinding binding;
    final ChooseStyleActivity activity;

    ShareClickListener(ChooseStyleActivity_ViewBinding binding, ChooseStyleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void onDebouncedClick(View view) {

        activity.onShareClicked();
    }
}
