/*
 * Forwards a debounced click on the Vimeo dialog's share button to
 * VimeoDialogFragment.onClickShare, which validates the fields and then starts the upload.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo;

import android.view.View;

import unnamed.DebouncedClickListener;

class ShareButtonClickListener extends DebouncedClickListener {
  final VimeoDialogFragment_ViewBinding binding;
  final VimeoDialogFragment fragment;
  
  ShareButtonClickListener(VimeoDialogFragment_ViewBinding binding, VimeoDialogFragment fragment)
  {
    this.binding = binding;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view)
  {
    fragment.onClickShare();
  }
}
