/*
 * Forwards a click on the author button to ChooseStyleActivity.onAuthorButtonClicked by overriding
 * doClick from DebouncedClickListener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

import unnamed.DebouncedClickListener;

class AuthorButtonClickListener extends DebouncedClickListener {
    /**
     * Kept from construction; doClick never reads it and calls only the target activity.
     */
    final ChooseStyleActivity_ViewBinding binding;
    final ChooseStyleActivity target;

    AuthorButtonClickListener(ChooseStyleActivity_ViewBinding chooseStyleActivity_ViewBinding, ChooseStyleActivity chooseStyleActivity) {
        this.binding = chooseStyleActivity_ViewBinding;
        this.target = chooseStyleActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onAuthorButtonClicked();
    }
}
