/*
 * Click handler for the done button, built on DebouncedClickListener and attached by
 * SpeedVideoFragment_ViewBinding. Its doClick calls onClickDone, which either closes at 1x or
 * renders the clip at the chosen speed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
    private final SpeedVideoFragment_ViewBinding binding;
    private final SpeedVideoFragment target;

    DoneClickListener(SpeedVideoFragment_ViewBinding binding, SpeedVideoFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickDone();
    }
}
