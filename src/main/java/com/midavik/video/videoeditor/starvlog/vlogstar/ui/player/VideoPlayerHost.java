/*
 * Contract for a host that exposes its video surface and can stop playback.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.player;

import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoView;

public interface VideoPlayerHost {

    public VideoView getSurfaceView();

    void stopPlayback();
}
