/*
 * This is a click handler built by the GIF export settings view binding. Each doClick from its
 * DebouncedClickListener base calls the activity's onClickDone, and it keeps the binding alongside
 * the activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class GifDoneClickListener extends DebouncedClickListener {
   final GifExportSettingsActivity_ViewBinding binding;
   final GifExportSettingsActivity activity;

   GifDoneClickListener(GifExportSettingsActivity_ViewBinding _binding, GifExportSettingsActivity _activity) {
      this.binding = _binding;
      this.activity = _activity;
   }

   @Override
   public void doClick(View origin) {
      this.activity.onClickDone();
   }
}
