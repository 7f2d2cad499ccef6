/*
 * Forwards clicks on the done button through DebouncedClickListener's doClick to
 * AddTextFragment.onClickDone, which marks the edit committed and reports the working timing and
 * style.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
    final AddTextFragment_ViewBinding binding;
    final AddTextFragment fragment;

    DoneClickListener(AddTextFragment_ViewBinding binding, final AddTextFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override public void doClick(View view) {
        fragment.onClickDone();
    }
}
