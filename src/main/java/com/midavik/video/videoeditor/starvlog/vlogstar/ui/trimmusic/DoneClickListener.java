/*
 * Click handler created by TrimMusicActivity_ViewBinding; doClick forwards to
 * TrimMusicActivity.onClickDone, which saves the chosen cut points and fades and finishes with
 * them.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
    final TrimMusicActivity_ViewBinding binding;
    final TrimMusicActivity activity;

    DoneClickListener(TrimMusicActivity_ViewBinding binding, TrimMusicActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickDone();
    }
}
