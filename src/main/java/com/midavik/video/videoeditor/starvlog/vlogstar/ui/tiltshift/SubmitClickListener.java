/*
 * Click listener for the apply button, installed by TiltShiftFragment_ViewBinding. Its doClick
 * forwards to TiltShiftFragment.onClickSubmit, which submits directly when the mode is allowed and
 * then shows the unlock dialog.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.view.View;

import unnamed.DebouncedClickListener;

class SubmitClickListener extends DebouncedClickListener {
    final TiltShiftFragment_ViewBinding binding;
    final TiltShiftFragment fragment;

    SubmitClickListener(TiltShiftFragment_ViewBinding tiltShiftFragment_ViewBinding,
                        TiltShiftFragment tiltShiftFragment) {
        this.binding = tiltShiftFragment_ViewBinding;
        this.fragment = tiltShiftFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickSubmit();
    }
}
