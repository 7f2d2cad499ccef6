/*
 * Click listener created by the sound bar view binding; its doClick sends every click to the sound
 * bar fragment's onClickCancel and ignores the clicked view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class SoundBarCancelClickListener extends DebouncedClickListener {
  final SoundBarFragment_ViewBinding binding;
  final SoundBarFragment fragment;

  SoundBarCancelClickListener(SoundBarFragment_ViewBinding binding, SoundBarFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickCancel();
  }
}
