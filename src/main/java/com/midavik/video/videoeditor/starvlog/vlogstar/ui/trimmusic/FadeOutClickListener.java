/*
 * Click handler for the fade-out button; doClick passes the clicked view to onFadeButtonClicked,
 * which flips its activated state, later read as the fade-out flag.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.view.View;

import unnamed.DebouncedClickListener;

class FadeOutClickListener extends DebouncedClickListener {
    final TrimMusicActivity_ViewBinding binding;
    final TrimMusicActivity activity;

    FadeOutClickListener(TrimMusicActivity_ViewBinding binding, TrimMusicActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFadeButtonClicked(view);
    }
}
