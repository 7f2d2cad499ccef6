/*
 * Background task that switches the editor to a new clip. When there is no previous clip, or the
 * new clip is a different object, it applies the clip on the activity and shows it in the player
 * view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.BackgroundTask;
import unnamed.Logger;

class ChangeClipTask extends BackgroundTask<Boolean> {
    final boolean forcePlay;
    final VideoClip newClip;
    final VideoClip oldClip;
    final EditVideoActivity activity;

    ChangeClipTask(EditVideoActivity activity, VideoClip oldClip, VideoClip newClip, boolean forcePlay) {
        this.activity = activity;
        this.oldClip = oldClip;
        this.newClip = newClip;
        this.forcePlay = forcePlay;
    }

    @Override
    public Boolean doInBackground() throws Exception {
        try {
            // Identity comparison: passing the same instance as both old and new clip skips all
            // work.
            if (this.oldClip == null || !(this.newClip == this.oldClip)) {
                this.activity.applyClip(this.newClip, this.forcePlay);
                this.activity.playerView.showClip(this.newClip);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // Returns true whether or not applying the clip threw.
        return Boolean.valueOf(true);
    }
}
