/*
 * Click handler for the fade-in button; doClick passes the clicked view to onFadeButtonClicked,
 * which flips its activated state, later read as the fade-in flag.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.view.View;

import unnamed.DebouncedClickListener;

class FadeInClickListener extends DebouncedClickListener {
    final TrimMusicActivity_ViewBinding binding;
    final TrimMusicActivity activity;

    FadeInClickListener(TrimMusicActivity_ViewBinding binding, TrimMusicActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onFadeButtonClicked(view);
    }
}
