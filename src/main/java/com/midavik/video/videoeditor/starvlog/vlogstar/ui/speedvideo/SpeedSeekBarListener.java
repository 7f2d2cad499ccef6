/*
 * Turns user drags of the speed seek bar into the fragment's shared speed field. On each change it
 * maps progress to a multiplier, rounds it, shows it in the speed label and, when a player exists,
 * applies it to the live preview.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

import android.widget.SeekBar;

import unnamed.Logger;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SpeedVideoFragment fragment;

    SpeedSeekBarListener(SpeedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored, so only a user drag can change the speed or
        // enable Done.
        if (!fromUser) {
            return;
        }

        // Done starts disabled in onActivityCreated, and the first user change enables it.
        if (!fragment.doneButton.isEnabled()) {
            fragment.doneButton.setEnabled(true);
        }
        // Below 50 the speed goes from 0.3x up to 1x; from 50 on it grows by 2x per 50 steps
        if (progress >= 50) {
            fragment.speed = (progress - 50.0f) * 2.0f / 50.0f + 1.0f;
        } else {
            fragment.speed = progress * 0.7f / 50.0f + 0.3f;
        }
        // Rounds to two decimals. For example, progress 33 gives 33 * 0.7 / 50 + 0.3 = 0.762,
        // which is stored as 0.76 and shown by formatSpeed as 0.8x; progress 75 gives 25 * 2 / 50
        // + 1 = 2.0.
        fragment.speed = Math.round(fragment.speed * 100.0f) / 100.0f;
        fragment.mTvSpeedValue.setText(fragment.formatSpeed(fragment.speed));

        // Without a player or play state, only the field and label change; showPlayer applies the
        // stored speed when it builds the next player.
        if (fragment.moviePlayer != null && fragment.moviePlayer.getPlayState() != null) {
            fragment.setPlaybackSpeed(fragment.speed);
            Logger.d("set new speed " + fragment.speed);
        } else {
            Logger.i("video player fragment is null");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
