/*
 * Forwards a click on the cancel button, wired up by ResizeVideoFragment_ViewBinding, to the
 * fragment's onClickCancel.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final ResizeVideoFragment_ViewBinding binding;
    final ResizeVideoFragment fragment;

    CancelClickListener(ResizeVideoFragment_ViewBinding binding, ResizeVideoFragment resizeVideoFragment) {
        this.binding = binding;
        fragment = resizeVideoFragment;
    }

    @Override
    public void doClick(View view) {
        // Only the fragment is used here; the binding reference is kept but never read.
        fragment.onClickCancel();
    }
}
