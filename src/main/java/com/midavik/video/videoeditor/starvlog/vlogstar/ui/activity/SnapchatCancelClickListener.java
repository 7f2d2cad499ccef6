/*
 * Click handler for the Snapchat share screen's cancel button. It extends DebouncedClickListener
 * and forwards each click it receives to the activity's onClickCancel.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import unnamed.DebouncedClickListener;

class SnapchatCancelClickListener extends DebouncedClickListener {
    /**
     * Holds the binding that created it, alongside the activity it calls.
     */
    final SnapchatShareToActivity_ViewBinding binding;
    final SnapchatShareToActivity activity;

    SnapchatCancelClickListener(SnapchatShareToActivity_ViewBinding snapchatShareToActivity_ViewBinding, SnapchatShareToActivity snapchatShareToActivity) {
        super();
        this.binding = snapchatShareToActivity_ViewBinding;
        this.activity = snapchatShareToActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClickCancel();
    }
}
