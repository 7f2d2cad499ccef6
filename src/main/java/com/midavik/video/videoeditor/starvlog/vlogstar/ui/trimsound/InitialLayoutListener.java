/*
 * Defers waveform setup until the wave view's first global layout, so that initWaveform reads a
 * measured sample count per width.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TrimSoundFragment fragment;
    final int audioId;

    InitialLayoutListener(TrimSoundFragment fragment, int audioId) {
        this.fragment = fragment;
        this.audioId = audioId;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so that setup runs once, even though layout passes
        // repeat.
        fragment.audioWaveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.initWaveform(audioId);
    }
}
