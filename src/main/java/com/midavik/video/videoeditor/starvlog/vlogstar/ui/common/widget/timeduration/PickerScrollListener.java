/*
 * Turns the picker list's horizontal scroll offset into a duration in seconds, stores it on the
 * picker and reports it to the picker's listener if one is set.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.timeduration;

import android.support.v7.widget.RecyclerView;

class PickerScrollListener extends RecyclerView.OnScrollListener {

    final TimeDurationPicker picker;

    PickerScrollListener(TimeDurationPicker timeDurationPicker) {
      picker = timeDurationPicker;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      int offset = recyclerView.computeHorizontalScrollOffset();
      // Each cell stands for one second, so the offset divided by the cell width gives seconds:
      // 150px with 20px cells gives 7.5.
      picker.duration = (float) offset / picker.cellWidth;
      if (picker.listener != null) {
        picker.listener.onDurationChanged(picker.duration);
      }
    }
  }
