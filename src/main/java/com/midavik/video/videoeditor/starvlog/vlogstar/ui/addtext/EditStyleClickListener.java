/*
 * Forwards clicks on the style button to AddTextFragment.onClickEditStyleButton, which shows the
 * style pane, hides the timeline placeholder and enables the main timeline again.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.view.View;

import unnamed.DebouncedClickListener;

class EditStyleClickListener extends DebouncedClickListener {
    final AddTextFragment_ViewBinding binding;
    final AddTextFragment fragment;

    EditStyleClickListener(AddTextFragment_ViewBinding binding, final AddTextFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onClickEditStyleButton();
    }
}
