/*
 * Handles each frame the video frame loader reports. A key frame belonging to the key clip makes
 * the project refresh its thumbnail and save, but only when the project already has a thumbnail
 * path, and any failure there is only logged. The view then hears about key frames and clip-ending
 * frames, and only while it is attached; every other frame stops here.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoFrameLoader;

import unnamed.Logger;

class FrameUpdateListener implements VideoFrameLoader.FrameListener {

    final EditVideoPresenter presenter;

    FrameUpdateListener(EditVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFrameUpdated(VideoFrame frame) {
        if (frame.isKeyFrame()) {
            if (frame.getVideoClip().isKeyClip()) {
                try {
                    if (presenter.project.hasThumbnailPath()) {
                        presenter.project.updateThumbnail();
                        presenter.project.update();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            Logger.debug("update clip picture pos=%d, frameFile=%s", frame.getVideoClip().getOrder(), frame.getFile());
        }

        if (presenter.isViewAttached()) {
            if (frame.isKeyFrame() || frame.isLastInClip()) {
                presenter.getView().onFrameReady(frame);
            }
        }
    }
}
