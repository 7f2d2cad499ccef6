/*
 * Maps a dialog's three buttons to presenter actions: positive flips the clip, negative opens the
 * share screen, and neutral reports save complete on the view and then records TOOL_FLIP as the
 * active edit tool.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

/**
 Edit Video - Flip tool listener
 */

class FlipToolListener implements DialogHelper.DialogActions {

    final EditVideoPresenter owner;

    FlipToolListener(EditVideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onPositive() {
        owner.flipClip();
    }

    @Override
    public void onNegative() {
        owner.getView().openShareScreen();
    }

    @Override
    public void onNeutral() {
        owner.getView().onSaveComplete();
        owner.editTool = EditVideoPresenter.EditTool.TOOL_FLIP;
    }

}
