/*
 * After a flip is saved, refreshes the presenter's project and adds a " FLIP[id]" note carrying
 * the current clip's id; the Boolean result is not read.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.ErrorAction;

class FlipSaveConsumer implements ErrorAction<Boolean> {
    final EditVideoPresenter editor;

    FlipSaveConsumer(EditVideoPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void accept(Boolean result) throws Exception {
        editor.project.refresh();
        editor.database.projectInfoDao()
                .addNote(editor.project, " FLIP[" +
                        editor.currentClip.getId() + "]");
    }


}
