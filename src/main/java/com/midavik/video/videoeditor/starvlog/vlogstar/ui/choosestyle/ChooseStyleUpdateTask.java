/*
 * Calls project.update() in doInBackground, returning true when it completes, and afterwards asks
 * the activity's player view to refresh in onPostExecute.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import unnamed.BackgroundTask;

class ChooseStyleUpdateTask extends BackgroundTask<Boolean> {
    final ChooseStyleActivity activity;

    ChooseStyleUpdateTask(ChooseStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // No refresh happens if the player view is null at that point.
        if (activity.playerView != null) {
            activity.playerView.refreshPlayer();
        }
    }

    @Override
    public Boolean doInBackground() throws Exception {
        // doInBackground declares Exception, so a failing update is thrown rather than reported as
        // false.
        activity.project.update();

        return true;
    }
}
