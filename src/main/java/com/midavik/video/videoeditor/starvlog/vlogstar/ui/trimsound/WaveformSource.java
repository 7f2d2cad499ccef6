/*
 * Runs the waveform decode when subscribed, passing its stored int to decodeWaveform as the
 * visible sample count. It reports either the samples or any exception to the emitter.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.content.Context;

import unnamed.OnSubscribe;
import unnamed.ResultEmitter;

class WaveformSource implements OnSubscribe<float[]> {
    final TrimSoundPresenter presenter;
    final Context context;
    final int audioId;

    WaveformSource(TrimSoundPresenter presenter, Context context, int audioId) {
        this.presenter = presenter;
        this.context = context;
        this.audioId = audioId;
    }

    @Override
    public void subscribe(ResultEmitter<float[]> emitter) throws Exception {
        try {
            emitter.onSuccess(presenter.decodeWaveform(context, audioId));
        } catch (Exception e) {
            // Catching here sends decode failures to onError instead of letting them escape
            // subscribe.
            emitter.onError(e);
        }
    }
}
