/*
 * Forwards a debounced fade-out click, with its view, to the same onFadeButtonClicked handler the
 * fade-in button uses, which toggles that view's activated state.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.view.View;

import unnamed.DebouncedClickListener;

class FadeOutClickListener extends DebouncedClickListener {
    final TrimSoundFragment_ViewBinding binding;
    final TrimSoundFragment fragment;

    FadeOutClickListener(TrimSoundFragment_ViewBinding binding, TrimSoundFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onFadeButtonClicked(view);
    }
}
