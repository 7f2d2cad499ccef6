/*
 * Click handler for the play button; doClick passes the view to onPlayButtonClicked, which toggles
 * its activated state and either pauses or plays from the start cut.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import android.view.View;

import unnamed.DebouncedClickListener;

class PlayClickListener extends DebouncedClickListener {
    final TrimMusicActivity_ViewBinding binding;
    final TrimMusicActivity activity;

    PlayClickListener(TrimMusicActivity_ViewBinding binding, TrimMusicActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPlayButtonClicked(view);
    }
}
