/*
 * Seek bar listener for the clip volume fragment. A user drag enables the done button if needed,
 * stores the progress as the current volume and previews it to the listener with done false.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoClipVolumeFragment fragment;

    VolumeSeekListener(VideoClipVolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as the setProgress calls in setVolume and onStart, are
        // skipped.
        if (fromUser) {
            if (!this.fragment.doneButton.isEnabled()) {
                this.fragment.doneButton.setEnabled(true);
            }
            this.fragment.currentVolume = progress;
            this.fragment.listener.onVolumeChanged(this.fragment.currentVolume, false);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
