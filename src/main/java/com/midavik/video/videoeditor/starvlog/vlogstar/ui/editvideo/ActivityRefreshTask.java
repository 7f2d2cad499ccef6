/*
 * Runnable that re-applies the activity's current fullscreen flag through setFullscreen and then
 * points the shared player controller at the activity's playerView, in that order.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;

class ActivityRefreshTask implements Runnable {

    final EditVideoActivity activity;

    ActivityRefreshTask(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setFullscreen(activity.isFullscreen());
        VideoProjectScope.getInstance().getPlayerController().setPlayerView(activity.playerView);
    }
}
