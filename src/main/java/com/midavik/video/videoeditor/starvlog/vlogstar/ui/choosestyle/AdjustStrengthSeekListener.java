/*
 * Turns seek bar moves made by the user into live filter strength: the fragment's integer strength
 * and its text label follow the bar, and the callback receives the value divided by 100.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.widget.SeekBar;

class AdjustStrengthSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustVideoFilterFragment fragment;

    AdjustStrengthSeekListener(AdjustVideoFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made with setProgress in code arrive with fromUser false and are skipped, so
        // restoring the bar does not feed back into the filter.
        if (fromUser) {
            fragment.strength = progress;
            fragment.strengthTextView.setText(String.valueOf(fragment.strength));

            // Change the strength of the filter while the seekbar is moving
            if (fragment.callback != null) {
                // Example: progress 75 is stored as 75, shown as "75" and sent as 0.75f through
                // float division.
                fragment.callback.onStrengthChanged(fragment.strength / 100f);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
