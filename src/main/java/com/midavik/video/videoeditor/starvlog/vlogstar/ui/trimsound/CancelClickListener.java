/*
 * Forwards a debounced click on the cancel button to TrimSoundFragment.onClickCancel, which pauses
 * playback, refreshes the audio entity and closes the page.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final TrimSoundFragment_ViewBinding binding;
    final TrimSoundFragment fragment;

    CancelClickListener(TrimSoundFragment_ViewBinding binding, TrimSoundFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickCancel();
    }
}
