/*
 * Runs after a clip copy succeeds: it commits pending audio track changes, then records a project
 * note that names both the source clip and the new clip.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.ErrorAction;

class ClipCopyConsumer implements ErrorAction<VideoClip> {
    final EditVideoPresenter editor;
    final VideoClip sourceClip;

    ClipCopyConsumer(EditVideoPresenter editor, VideoClip sourceClip) {
        this.editor = editor;
        this.sourceClip = sourceClip;
    }

    @Override
    public void accept(VideoClip result) throws Exception {
        editor.audioTrackLoader.commit();
        // The note has the form " COPY[source]>copy"; copying clip 4 into clip 9 adds "
        // COPY[4]>9".
        editor.database.projectInfoDao()
                .addNote(editor.project, " COPY[" + sourceClip.getId() + "]>" + result.getId());
    }
}
