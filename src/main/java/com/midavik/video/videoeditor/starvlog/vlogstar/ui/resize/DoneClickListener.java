/*
 * Forwards a click on the done button to the fragment's onClickDone, which starts saving the crop.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
    final ResizeVideoFragment_ViewBinding binding;
    final ResizeVideoFragment fragment;

    DoneClickListener(ResizeVideoFragment_ViewBinding binding, ResizeVideoFragment resizeVideoFragment) {
        this.binding = binding;
        fragment = resizeVideoFragment;
    }

    @Override
    public void doClick(View view) {
        // The binding reference is not used; only the fragment receives the click.
        fragment.onClickDone();
    }
}
