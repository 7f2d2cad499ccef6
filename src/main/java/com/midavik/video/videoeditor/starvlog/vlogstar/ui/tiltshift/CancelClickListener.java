/*
 * Click listener for the cancel button, installed by TiltShiftFragment_ViewBinding. Its doClick
 * hook forwards to TiltShiftFragment.onClickCancel, which discards the editor's pending changes
 * and then closes the editor.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    /**
     * Kept only as a back-reference to the binding; doClick never reads it.
     */
    final TiltShiftFragment_ViewBinding binding;
    final TiltShiftFragment fragment;

    CancelClickListener(TiltShiftFragment_ViewBinding tiltShiftFragment_ViewBinding,
                        TiltShiftFragment tiltShiftFragment) {
        this.binding = tiltShiftFragment_ViewBinding;
        this.fragment = tiltShiftFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickCancel();
    }
}
