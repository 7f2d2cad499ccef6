/*
 * Writes each seek bar change into adjustmentFilter for the fragment's selectedAdjustment, and
 * enables Done on the first change the user makes.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustDisplayFragment fragment;

    SeekBarListener(AdjustDisplayFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic setProgress calls from onFilterClicked report fromUser false, so
            // switching adjustments alone never enables Done.
            if (!fragment.doneButton.isEnabled() && fromUser) {
                fragment.doneButton.setEnabled(true);
            }
            fragment.adjustmentFilter.setProgress(fragment.selectedAdjustment, progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
