/*
 * Click listener created by the sound settings view binding; its doClick sends every click to the
 * fragment's onClickCancel, which dismisses the popup.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class SoundSettingsCancelClickListener extends DebouncedClickListener {
  final SoundSettingsFragment_ViewBinding binding;
  final SoundSettingsFragment fragment;

  SoundSettingsCancelClickListener(SoundSettingsFragment_ViewBinding binding,
      SoundSettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickCancel();
  }
}
