/*
 * Forwards clicks on the outline button, with the clicked view, to
 * AddTextFragment.onClickStyleOutline, which flips outline and reports the change with canceled
 * false.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.view.View;

import unnamed.DebouncedClickListener;

class OutlineClickListener extends DebouncedClickListener {
    final AddTextFragment_ViewBinding binding;
    final AddTextFragment fragment;

    OutlineClickListener(AddTextFragment_ViewBinding binding, final AddTextFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onClickStyleOutline(view);
    }
}
