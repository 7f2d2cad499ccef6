package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.List;

import unnamed.BaseObserver;
import unnamed.Logger;

class FrameLoadObserver extends BaseObserver<List<VideoFrame>> {

    final EditVideoPresenter presenter;
    final EditVideoPresenter.FrameCallback listener;

    FrameLoadObserver(EditVideoPresenter presenter, EditVideoPresenter.FrameCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }


    @Override
    public void onSuccess(List<VideoFrame> videoFrames) {
        // Frames are stored before the callback runs, so the listener already sees them on the
        // presenter; updateFrameState runs last.
        // A null listener is allowed. A newer build still running is waited for, so its items
        // are whole.
        synchronized (presenter) {
            presenter.frames = videoFrames;
            if (listener != null) {
                listener.onFramesReady(videoFrames, presenter.timelineItems, presenter.framePositions);
            }
        }

        presenter.updateFrames(videoFrames);
    }

    @Override
    public void onError(Throwable exception) {
        Logger.error(exception);
    }
}
