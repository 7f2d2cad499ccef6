/*
 * Shares the activity's project to Snapchat on a background thread through SnapAuthClient, using
 * the activity's mediaId and selectedIds at the moment it runs. The boolean result comes from the
 * share call, or is false when there is no project.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.Context;

import unnamed.BackgroundTask;
import unnamed.SnapAuthClient;

class SnapchatShareTask extends BackgroundTask<Boolean> {
    final SnapchatShareToActivity activity;

    SnapchatShareTask(SnapchatShareToActivity snapchatShareToActivity, Context context) {
        super(context);
        this.activity = snapchatShareToActivity;
    }

    @Override
    public Boolean doInBackground() throws Exception {
        // Without a project there is nothing to share, so the task reports failure instead of
        // calling the client.
        if (this.activity.project == null) {
            return Boolean.FALSE;
        }
        long duration = this.activity.project.getDuration();
        // The duration sent is capped at 10000. For example, 25000 becomes 10000, while 7000 is
        // sent as is.
        if (this.activity.project.getDuration() > 10000) {
            duration = 10000L;
        }
        return Boolean.valueOf(SnapAuthClient.share(this.activity.mediaId, this.activity.selectedIds, this.activity.project.getTitle(), this.activity.project.getThumbnailPath(), duration));
    }

    @Override
    public boolean showsProgress() {
        return true;
    }
}
