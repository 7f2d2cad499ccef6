/*
 * Receives the decoded samples and passes them, with the presenter's current audio and
 * totalDuration, to the fragment's loadWaveform. A failure is only logged, which leaves the wave
 * unconfigured.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import unnamed.Logger;
import unnamed.Subscriber;

class WaveformSubscriber extends Subscriber<float[]> {
    final TrimSoundPresenter presenter;

    WaveformSubscriber(TrimSoundPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(float[] datas) {
        presenter.getView().loadWaveform(presenter.audioData, presenter.totalDuration, datas);
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.error(throwable);
    }
}
