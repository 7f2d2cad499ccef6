/*
 * Click listener from the clip volume binding; its doClick calls the fragment's onClickVolumeUp,
 * which moves the volume bar up by 10.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class VolumeUpClickListener extends DebouncedClickListener {
  final VideoClipVolumeFragment_ViewBinding binding;
  final VideoClipVolumeFragment fragment;

  VolumeUpClickListener(VideoClipVolumeFragment_ViewBinding binding,
      VideoClipVolumeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickVolumeUp();
  }
}
