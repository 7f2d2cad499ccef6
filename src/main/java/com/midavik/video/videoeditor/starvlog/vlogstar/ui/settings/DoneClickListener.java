/*
 * Relays a debounced click to SettingsActivity.onClickDone. The DebouncedClickListener base calls
 * doClick, and the listener holds the binding and activity it was built with.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
  final SettingsActivity_ViewBinding binding;
  final SettingsActivity activity;
  
  DoneClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity)
  {
    this.binding = binding;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onClickDone();
  }
}
