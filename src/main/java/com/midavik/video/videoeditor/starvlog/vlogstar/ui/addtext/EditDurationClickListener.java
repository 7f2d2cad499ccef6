/*
 * Forwards clicks on the duration button to AddTextFragment.onClickEditDurationButton, which shows
 * the trim pane, locks the main timeline and places the trim handles the first time.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.view.View;

import unnamed.DebouncedClickListener;

class EditDurationClickListener extends DebouncedClickListener {
    final AddTextFragment_ViewBinding binding;
    final AddTextFragment fragment;

    EditDurationClickListener(AddTextFragment_ViewBinding binding, final AddTextFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onClickEditDurationButton();
    }
}
