/*
 * Finishes the given activity when the more-app dialog reports onFinishApp, which happens when the
 * close button is pressed on a type-0 dialog.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.app.Activity;

final class MoreAppFinishListener implements MoreAppDialog.moreAppListener {
    final Activity activity;

    MoreAppFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishApp() {
        activity.finish();
    }
}
