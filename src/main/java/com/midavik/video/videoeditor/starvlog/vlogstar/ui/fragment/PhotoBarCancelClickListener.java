/*
 * Click listener created by the photo bar view binding; its doClick sends every click to the photo
 * bar fragment's onClickCancel and ignores the clicked view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class PhotoBarCancelClickListener extends DebouncedClickListener {
  final PhotoBarFragment_ViewBinding binding;
  final PhotoBarFragment fragment;

  PhotoBarCancelClickListener(PhotoBarFragment_ViewBinding binding, PhotoBarFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickCancel();
  }
}
