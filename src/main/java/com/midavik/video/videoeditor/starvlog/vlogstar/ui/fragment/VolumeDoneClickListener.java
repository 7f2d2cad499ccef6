/*
 * Click listener from the clip volume binding; its doClick calls the fragment's onClickDone, which
 * reports the current volume as final and goes back.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class VolumeDoneClickListener extends DebouncedClickListener {
  final VideoClipVolumeFragment_ViewBinding binding;
  final VideoClipVolumeFragment fragment;

  VolumeDoneClickListener(VideoClipVolumeFragment_ViewBinding binding,
      VideoClipVolumeFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickDone();
  }
}
