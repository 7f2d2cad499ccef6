/*
 * Source of the encode job, run on the io scheduler by startEncoding: it converts the raw PCM file
 * to MP4 and, only when that returns true, caches the project and adds the new file as a sound
 * titled with the default title and the next index.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ProjectManager;
import unnamed.Emitter2;
import unnamed.Emitter3;

class EncodeSubscriber implements Emitter3<Boolean> {

    final RecordVoicePresenter presenter;

    EncodeSubscriber(RecordVoicePresenter recordvoicepresenter) {
        presenter = recordvoicepresenter;
    }

    @Override
    public void subscribe(Emitter2<Boolean> emitter2) throws Exception {
        try {
            boolean encoded = presenter.encodeRecording();
            if (encoded) {
                ProjectManager.getInstance().cacheProject(presenter.project);
                String soundTitle = presenter.getView().getString(R.string.record_voice_title_default) + " " + presenter.getNextSoundIndex();
                // The title comes from the sound count plus one, so a project holding 2 sounds
                // gets index 3; durationSeconds, just set by compressToMp4, is passed both as the
                // init value and as the source end time.
                presenter.addSoundToProject(soundTitle,
                                3, presenter.outputPath,
                                presenter.startTime, presenter.durationSeconds, 0,
                                presenter.durationSeconds, 0, 0);
            }

            emitter2.onSuccess(encoded);
        } catch (Exception e) {
            // Exceptions from caching or adding the sound land here and reach
            // EncodeCallback.onError, whereas encoder failures arrive as a false success value.
            emitter2.onError(e);
        }
    }
}
