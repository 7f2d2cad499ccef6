/*
 * Maps a value range onto a SeekBar whose scale runs from 0 to 103, where 3 to 103 stands for
 * minValue to maxValue. setProgress converts a value into bar units. The wrapped listener converts
 * bar units back, rounds the result down to a multiple of 100 and passes it on, and keeps the bar
 * from sitting below the padding.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.widget;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

public class ProgressScaler {
  private SeekBar seekBar;
  private int minValue;
  private int maxValue;
  private OnSeekBarChangeListener changeListener;
  private static final int SCALE = 100;
  // Progress below this value is pushed back up to it.
  private static final int PADDING = 3;

  private ProgressScaler(SeekBar seekBar) {
    this.seekBar = seekBar;
    seekBar.setMax(SCALE + PADDING);
    changeListener = null;
  }

  private void setRange(int minValue, int maxValue) {
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  /** The underlying change listener goes through a transform function, so this object can't be set
   * the same way as the {@link SeekBar} listener. */
  public void setChangeListener(OnSeekBarChangeListener listener) {
    changeListener = listener;
    // Each call installs a fresh wrapper that reads changeListener when events arrive, so passing
    // null still keeps the padding clamp active.
    seekBar.setOnSeekBarChangeListener(new ScaledSeekBarListener());
  }

  public ProgressScaler(SeekBar seekBar, int minValue, int maxValue) {
    this(seekBar);
    setRange(minValue, maxValue);
  }

  public void setProgress(int progress) {
    // For example, with range 1000–11000 and value 6000: (6000 − 1000) * 100 / 10000 + 3 = 53.
    int scaledProgress =
        (progress - minValue) * SCALE / (maxValue - minValue) + PADDING;
    seekBar.setProgress(scaledProgress);
  }

  private class ScaledSeekBarListener implements OnSeekBarChangeListener {
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Snapping back to PADDING fires this callback again with PADDING, so the outer listener
      // never sees the lower positions.
      if (progress < PADDING) {
        seekBar.setProgress(PADDING);
        return ;
      }

      if (changeListener != null) {
        int scaledProgress =
            minValue + (progress - PADDING) * (maxValue - minValue) / SCALE;

        // Round down to a multiple of 100.
        scaledProgress = scaledProgress / 100 * 100;
        changeListener.onProgressChanged(seekBar, scaledProgress, fromUser);
      }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
      if (changeListener != null) changeListener.onStartTrackingTouch(seekBar);
    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
      if (changeListener != null) changeListener.onStopTrackingTouch(seekBar);
    }
  }
}
