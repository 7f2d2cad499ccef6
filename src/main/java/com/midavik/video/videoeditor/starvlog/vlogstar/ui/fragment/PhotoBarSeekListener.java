/*
 * Seek bar listener for the photo bar that turns user drags into a duration stored on the fragment
 * and refreshes the shown duration text. When the touch ends, it reports that duration to the
 * fragment's listener, but only if apply-to-all is set.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.widget.SeekBar;

import unnamed.TimeFormatter;

class PhotoBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PhotoBarFragment fragment;

    PhotoBarSeekListener(PhotoBarFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; programmatic setProgress calls leave the duration, text and done
        // button as they are.
        if (fromUser) {
            if (!this.fragment.doneButton.isEnabled()) {
                this.fragment.doneButton.setEnabled(true);
            }
            this.fragment.currentDuration = progress;
            // Raises any duration below 100 to 100, so progress 40 stores 100; the text line below
            // formats the raw progress.
            if (this.fragment.currentDuration < 100) {
                this.fragment.currentDuration = 100;
            }
            this.fragment.mDurationText.setText(TimeFormatter.formatDuration(progress));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // With applyToAll false nothing is reported here, and the stored duration stays on the
        // fragment.
        if (this.fragment.applyToAll) {
            this.fragment.listener.onDurationChosen(this.fragment.currentDuration, this.fragment.applyToAll);
        }
    }
}
