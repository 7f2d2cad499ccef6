/*
 * Click listener from the sound settings binding; its doClick calls the fragment's onClickMusic,
 * which animates the popup out with page 0.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class SoundSettingsMusicClickListener extends DebouncedClickListener {
  final SoundSettingsFragment_ViewBinding binding;
  final SoundSettingsFragment fragment;

  SoundSettingsMusicClickListener(SoundSettingsFragment_ViewBinding binding,
      SoundSettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickMusic();
  }
}
