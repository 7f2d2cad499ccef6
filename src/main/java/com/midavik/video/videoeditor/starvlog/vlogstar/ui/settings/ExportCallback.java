/*
 * Receives the boolean result of the export started by SettingsActivity.exportProject, delivered
 * on the main thread, and always ends by finishing the activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;

import unnamed.SingleResultObserver;
import unnamed.AudioTrackLoader;
import unnamed.Logger;

class ExportCallback extends SingleResultObserver<Boolean> {
    final ProgressDialog progressDialog;
    final SettingsActivity activity;

    ExportCallback(SettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // The dialog is only dismissed while the activity is not destroyed, but finish runs either
        // way.
        if (progressDialog != null && !activity.isDestroyed()) {
            progressDialog.dismiss();
        }

        // The project's audio tracks are reloaded after every successful completion, whatever the
        // flag says.
        AudioTrackLoader audioManager = new AudioTrackLoader();
        audioManager.setProject(activity.project);
        audioManager.load();

        // Only a true result reports RESULT_OK; false still closes the screen with the default
        // result.
        if (aBoolean) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        // A failure is logged, and the screen closes without setting a result.
        Logger.logException(e);
        if (progressDialog != null && !activity.isDestroyed()) {
            progressDialog.dismiss();
        }
        activity.finish();
    }
}
