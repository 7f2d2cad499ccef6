/*
 * Calls project.update() in doInBackground and reports true once it returns, then refreshes the
 * activity's player in onPostExecute so playback picks up the updated project.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import unnamed.BackgroundTask;

class ChooseStyleRefreshTask extends BackgroundTask<Boolean> {
    final ChooseStyleActivity activity;

    ChooseStyleRefreshTask(ChooseStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        // Skipped when the activity no longer has a player view.
        if (activity.playerView != null) {
            activity.playerView.refreshPlayer();
        }
    }

    @Override
    public Boolean doInBackground() throws Exception {
        // An exception from update propagates out of doInBackground instead of producing a false
        // result.
        activity.project.update();

        return true;
    }
}
