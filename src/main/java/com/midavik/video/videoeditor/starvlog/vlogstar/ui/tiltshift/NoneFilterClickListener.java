/*
 * Click listener for the filter_none button, installed by TiltShiftFragment_ViewBinding. Its
 * doClick passes the clicked view to TiltShiftFragment.onFilterClicked, which sets NONE mode and
 * disables the submit button.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.view.View;

import unnamed.DebouncedClickListener;

class NoneFilterClickListener extends DebouncedClickListener {
    final TiltShiftFragment_ViewBinding binding;
    final TiltShiftFragment fragment;

    NoneFilterClickListener(TiltShiftFragment_ViewBinding tiltShiftFragment_ViewBinding,
                            TiltShiftFragment tiltShiftFragment) {
        this.binding = tiltShiftFragment_ViewBinding;
        this.fragment = tiltShiftFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onFilterClicked(view);
    }
}
