/*
 * Emitter that records a clip import in the project's log through the database DAO and then
 * reports success. Each clip id is followed by a '|', so ids 3 and 7 give the entry "
 * IMPORT[3|7|]".
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import java.util.List;

import unnamed.Emitter2;
import unnamed.Emitter3;
import unnamed.Logger;

class ImportClipsTask implements Emitter3<Boolean> {
    final List clips;
    final EditVideoPresenter presenter;

    ImportClipsTask(EditVideoPresenter presenter, List clips) {
        this.presenter = presenter;
        this.clips = clips;
    }

    @Override
    public void subscribe(Emitter2<Boolean> emitter) throws Exception {
        try {
            StringBuilder clipNames = new StringBuilder("");
            for (VideoClip clip : (List<VideoClip>) this.clips) {
                clipNames.append(clip.getId());
                clipNames.append("|");
            }

            this.presenter.database.projectInfoDao().appendLog(this.presenter.project, " IMPORT[" + clipNames.toString() + "]");
            emitter.onSuccess(true);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
