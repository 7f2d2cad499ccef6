package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.view.View;

import unnamed.hd;

/**
 * Forwards Done clicks to onClickDone, which saves the crop and the color.
 */
class DoneClickListener extends hd {
    final ResizeVideoFragment_ViewBinding binding;
    final ResizeVideoFragment fragment;

    DoneClickListener(ResizeVideoFragment_ViewBinding binding, ResizeVideoFragment resizeVideoFragment) {
        this.binding = binding;
        fragment = resizeVideoFragment;
    }

    @Override
    public void a(View view) {
        fragment.onClickDone();
    }
}
