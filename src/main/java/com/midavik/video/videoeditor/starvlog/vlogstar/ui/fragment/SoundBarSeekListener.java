/*
 * Seek bar listener for the sound bar. Each user-driven change enables the done button, stores the
 * progress as the fragment's current volume and reports it to the listener at once.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.widget.SeekBar;

class SoundBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SoundBarFragment fragment;

    SoundBarSeekListener(SoundBarFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored.
        if (fromUser) {
            this.fragment.doneButton.setEnabled(true);
            this.fragment.currentVolume = progress;
            this.fragment.listener.onVolumeChosen(this.fragment.currentVolume, false, false);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
