/*
 * Forwards clicks on the cancel button through DebouncedClickListener's doClick to
 * AddTextFragment.onClickCancel, which marks the edit committed and restores the subtitle's
 * original state.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.view.View;

import unnamed.DebouncedClickListener;

class CancelClickListener extends DebouncedClickListener {
    final AddTextFragment_ViewBinding binding;
    final AddTextFragment fragment;

    CancelClickListener(AddTextFragment_ViewBinding binding, final AddTextFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onClickCancel();
    }
}
