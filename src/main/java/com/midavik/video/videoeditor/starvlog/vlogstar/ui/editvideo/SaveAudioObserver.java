/*
 * Takes the Boolean result of audio processing: on true it imports the file as a timeline item,
 * using the type, title, timing, fades, volume and offset from the stored audio data, and passes
 * that item to the view. On false it shows a message dialog, and errors go to the presenter's
 * handler.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;

import unnamed.Logger;
import unnamed.ResultObserver;
import unnamed.TimelineItem;

/**
 Edit Video - Audio processing observer
 */

class SaveAudioObserver extends ResultObserver<Boolean> {

    final EditVideoPresenter owner;
    final AudioData audioData;
    final String fileName;

    SaveAudioObserver(EditVideoPresenter owner, AudioData audioData, String fileName) {
        this.owner = owner;
        this.audioData = audioData;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(Boolean value) {
        owner.getView().hideProgress();
        if (value) {
            Logger.log("SUCCESS");
            // The start time is shifted by 500 before the import, so audio stored at 2000 is
            // placed at 2500; every other value passes through unchanged.
            TimelineItem timelineItem = owner.importAudio(fileName, audioData.getType(), audioData.getTitle(),
                    audioData.getStartTime() + 500L, audioData.getDuration(),
                    audioData.getFadeIn(), audioData.getFadeOut(),
                    audioData.getVolume(), audioData.getOffsetStart()
            );
            owner.getView().setTimelineItem(timelineItem);
        } else {
            owner.getView().showMessageDialog(2131755209, 2131755364);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        owner.handleError(throwable);
    }

}
