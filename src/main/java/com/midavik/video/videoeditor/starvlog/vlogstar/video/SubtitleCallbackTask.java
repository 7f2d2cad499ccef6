/*
 * Delivers one SubtitleData item to the renderer's subtitle callback through onSubtitle. The
 * callback is looked up when the task runs, not when it is built, so if none is set at that point
 * the item is dropped.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;

class SubtitleCallbackTask implements Runnable {
    final VideoView view;
    final SubtitleData data;

    SubtitleCallbackTask(VideoView view, SubtitleData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.view.glRenderer.getSubtitleCallback() != null) {
            this.view.glRenderer.getSubtitleCallback().onSubtitle(this.data);
        }
    }
}
