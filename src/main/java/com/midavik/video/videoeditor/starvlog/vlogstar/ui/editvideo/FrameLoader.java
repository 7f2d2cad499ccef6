/*
 * Emitter source that builds the frame list synchronously through presenter.buildFrames when
 * subscribed and emits it once; any exception from the build goes to onError instead of escaping
 * subscribe.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.List;

import unnamed.EmitterSource;
import unnamed.ResultEmitter;

class FrameLoader implements EmitterSource<List<VideoFrame>> {
    final EditVideoPresenter presenter;

    FrameLoader(EditVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ResultEmitter<List<VideoFrame>> e) throws Exception {
        try {
            List<VideoFrame> frames = presenter.buildFrames();
            e.onNext(frames);
        } catch (Exception e1) {
            e.onError(e1);
        }
    }
}
