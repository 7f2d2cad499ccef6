/*
 * Subclass of DebouncedClickListener for the share screen's done view. Its doClick calls
 * onClickDone, which starts the share task only when a friend is selected. The binding argument is
 * not kept.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class DoneClickListener extends DebouncedClickListener {
    final SnapchatShareToActivity activity;

    DoneClickListener(SnapchatShareToActivity_ViewBinding snapchatShareToActivity_ViewBinding, SnapchatShareToActivity snapchatShareToActivity) {
        this.activity = snapchatShareToActivity;
    }

    @Override
    public void doClick(View p) {
        this.activity.onClickDone();
    }
}
