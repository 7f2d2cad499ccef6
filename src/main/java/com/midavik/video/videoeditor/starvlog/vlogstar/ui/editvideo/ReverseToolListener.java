/*
 * Maps a dialog's three buttons to presenter actions: positive reverses the clip, negative opens
 * the share screen, and neutral reports save complete and then stores TOOL_REVERSE as the edit
 * tool, the same pattern as FlipToolListener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

/**
 Edit Video - Reverse tool listener
 */

class ReverseToolListener implements DialogHelper.DialogActions {

    final EditVideoPresenter owner;

    ReverseToolListener(EditVideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.reverseClip();
    }

    @Override
    public void onNegative() {
        owner.getView().openShareScreen();
    }

    @Override
    public void onNeutral() {
        owner.getView().onSaveComplete();
        owner.editTool = EditVideoPresenter.EditTool.TOOL_REVERSE;
    }

}
