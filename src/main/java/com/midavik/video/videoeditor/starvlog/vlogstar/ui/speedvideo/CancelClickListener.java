/*
 * Click handler for the cancel button, built on DebouncedClickListener and attached by
 * SpeedVideoFragment_ViewBinding. Its doClick calls SpeedVideoFragment.onClickCancel, which leaves
 * the speed editor through cancelEditing without rendering anything.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    private final SpeedVideoFragment_ViewBinding binding;
    private final SpeedVideoFragment target;

    CancelClickListener(SpeedVideoFragment_ViewBinding binding, SpeedVideoFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickCancel();
    }
}
