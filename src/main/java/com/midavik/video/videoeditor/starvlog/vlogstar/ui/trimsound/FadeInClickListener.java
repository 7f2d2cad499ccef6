/*
 * Forwards a debounced fade-in click, with the clicked view, to
 * TrimSoundFragment.onFadeButtonClicked, so the shared handler knows which button to toggle.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.view.View;

import unnamed.DebouncedClickListener;

class FadeInClickListener extends DebouncedClickListener {
    final TrimSoundFragment_ViewBinding binding;
    final TrimSoundFragment fragment;

    FadeInClickListener(TrimSoundFragment_ViewBinding binding, TrimSoundFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onFadeButtonClicked(view);
    }
}
