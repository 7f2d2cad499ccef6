/*
 * Forwards a tap on the delete panel's cancel control to the fragment's onClickCancel, which
 * closes the editor. The fragment's view binding creates this listener, and it acts through
 * onClickDebounced rather than onClick.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final DeleteClipsFragment_ViewBinding binding;
    final DeleteClipsFragment fragment;

    CancelClickListener(DeleteClipsFragment_ViewBinding deleteClipsFragment_ViewBinding, DeleteClipsFragment deleteClipsFragment) {
        this.binding = deleteClipsFragment_ViewBinding;
        this.fragment = deleteClipsFragment;
    }

    @Override
    public void onClickDebounced(View v) {
        this.fragment.onClickCancel();
    }
}
