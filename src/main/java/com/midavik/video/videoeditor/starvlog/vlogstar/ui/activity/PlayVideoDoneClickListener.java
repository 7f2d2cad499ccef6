/*
 * Click handler for the play-video screen's done button. It extends DebouncedClickListener and
 * forwards each click it receives to the activity's onDoneClicked.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class PlayVideoDoneClickListener extends DebouncedClickListener {
    /**
     * Holds the binding that created it, alongside the activity it calls.
     */
    final PlayVideoActivity_ViewBinding binding;
    final PlayVideoActivity activity;

    PlayVideoDoneClickListener(PlayVideoActivity_ViewBinding playVideoActivity_ViewBinding, PlayVideoActivity playVideoActivity) {
        super();
        this.binding = playVideoActivity_ViewBinding;
        this.activity = playVideoActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onDoneClicked();
    }
}
