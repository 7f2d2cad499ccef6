/*
 * Maps the three buttons of a voice dialog to view actions. Positive starts voice recording and
 * negative opens the share screen. Neutral reports that saving is complete and switches the
 * presenter's edit tool to the voice tool.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogUtils;

class VoiceToolDialogCallback implements DialogUtils.DialogActions {
    final EditVideoPresenter editor;

    VoiceToolDialogCallback(EditVideoPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void onPositive() {
        editor.getView().onRecordVoiceClicked();
    }

    @Override
    public void onNegative() {
        editor.getView().openShareScreen();
    }

    @Override
    public void onNeutral() {
        editor.getView().onSaveComplete();
        editor.editTool = EditVideoPresenter.EditTool.TOOL_VOICE;

    }
}
