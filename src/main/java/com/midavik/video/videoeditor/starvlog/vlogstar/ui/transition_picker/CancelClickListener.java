/*
 * Connects the cancel button, wired by the fragment's view binding, to the fragment's
 * onClickCancel through the doClick hook of DebouncedClickListener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.transition_picker;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final TransitionPickerFragment_ViewBinding binding;
    final TransitionPickerFragment fragment;

    CancelClickListener(TransitionPickerFragment_ViewBinding binding, TransitionPickerFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickCancel();
    }
}
