/*
 * Receives the encode result on the main thread: success hides the progress indicator and passes
 * the flag to onEncodeFinished, while an error is reported and only hides the progress, leaving
 * the page open.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import unnamed.ResultObserver;
import unnamed.Logger;

class EncodeCallback extends ResultObserver<Boolean> {

    final RecordVoicePresenter presenter;

    EncodeCallback(RecordVoicePresenter recordvoicepresenter) {
        super();
        presenter = recordvoicepresenter;
    }

    @Override
    public void onSuccess(Boolean flag) {
        presenter.getView().hideProgress();
        presenter.onEncodeFinished(flag.booleanValue());
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.report(throwable);
        presenter.getView().hideProgress();
    }
}
