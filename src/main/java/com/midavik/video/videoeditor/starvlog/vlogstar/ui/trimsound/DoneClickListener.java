/*
 * Forwards a debounced click on the done button to TrimSoundFragment.onClickDone, which saves the
 * trim only when the wave view has handles.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
    final TrimSoundFragment_ViewBinding binding;
    final TrimSoundFragment fragment;

    DoneClickListener(TrimSoundFragment_ViewBinding binding, TrimSoundFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickDone();
    }
}
