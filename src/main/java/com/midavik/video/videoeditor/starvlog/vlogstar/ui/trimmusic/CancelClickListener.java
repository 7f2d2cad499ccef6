/*
 * Click handler created by TrimMusicActivity_ViewBinding; doClick forwards to
 * TrimMusicActivity.onClickCancel, which sets a cancelled result, releases the player and finishes
 * the screen.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final TrimMusicActivity_ViewBinding binding;
    final TrimMusicActivity activity;

    CancelClickListener(TrimMusicActivity_ViewBinding binding, TrimMusicActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickCancel();
    }
}
