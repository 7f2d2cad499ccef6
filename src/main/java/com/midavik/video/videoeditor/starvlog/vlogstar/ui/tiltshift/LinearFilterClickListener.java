/*
 * Click listener for the linear filter button, installed by TiltShiftFragment_ViewBinding. Its
 * doClick passes the clicked view to TiltShiftFragment.onFilterClicked, which picks LINEAR mode
 * from the view's id and enables submit.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.tiltshift;

import android.view.View;

import unnamed.DebouncedClickListener;

class LinearFilterClickListener extends DebouncedClickListener {
    final TiltShiftFragment_ViewBinding binding;
    final TiltShiftFragment fragment;

    LinearFilterClickListener(TiltShiftFragment_ViewBinding tiltShiftFragment_ViewBinding,
                              TiltShiftFragment tiltShiftFragment) {
        this.binding = tiltShiftFragment_ViewBinding;
        this.fragment = tiltShiftFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onFilterClicked(view);
    }
}
