/*
 * Routes a debounced click to SettingsActivity.onClickTermsOfUse. The DebouncedClickListener base
 * invokes doClick, and the listener keeps the binding and activity passed in at construction.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.view.View;

import unnamed.DebouncedClickListener;

class TermsOfUseClickListener extends DebouncedClickListener {
  final SettingsActivity_ViewBinding binding;
  final SettingsActivity activity;
  
  TermsOfUseClickListener(SettingsActivity_ViewBinding binding, SettingsActivity activity)
  {
    this.binding = binding;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.onClickTermsOfUse();
  }
}
