package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.view.View;

import unnamed.hd;

/**
 * Forwards Cancel clicks to onClickCancel, which calls cancelPage without applyCrop.
 */
class CancelClickListener extends hd {
    final ResizeVideoFragment_ViewBinding binding;
    final ResizeVideoFragment fragment;

    CancelClickListener(ResizeVideoFragment_ViewBinding binding, ResizeVideoFragment resizeVideoFragment) {
        this.binding = binding;
        fragment = resizeVideoFragment;
    }

    @Override
    public void a(View view) {
        fragment.onClickCancel();
    }
}
