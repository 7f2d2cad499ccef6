/*
 * Handles the waveform load result: success hides the progress indicator and draws the trim state,
 * while failure hides it, logs the error and shows a dialog whose button cancels the screen.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import unnamed.ResultObserver;
import unnamed.Logger;

class WaveformLoadObserver extends ResultObserver<float[]> {
    final TrimMusicActivity activity;

    WaveformLoadObserver(TrimMusicActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(float[] waveform) {
        activity.hideProgress();
        activity.applyTrimState();
    }

    @Override
    public void onError(Throwable e) {
        activity.hideProgress();
        Logger.e(e);
        DialogHelper.show(activity,
            activity.getString(2131755266), true,
            (dialog, which) -> activity.cancelAndFinish()
        );
    }
}
