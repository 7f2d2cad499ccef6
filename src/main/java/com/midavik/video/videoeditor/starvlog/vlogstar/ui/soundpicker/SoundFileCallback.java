/*
 * Handles the path that loadSelectedSound resolves for a chosen SoundItem on the file-IO
 * scheduler. Either way the progress indicator is hidden first. A path is played at once, while a
 * failure shows an error dialog and is logged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import unnamed.Logger;
import unnamed.SimpleObserver;

class SoundFileCallback extends SimpleObserver<String>
{
    final SoundPickerPresenter presenter;
    
    SoundFileCallback(final SoundPickerPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onSuccess(final String s) {
        this.presenter.getView().hideProgress();
        this.presenter.getView().playSound(s);
    }
    
    @Override
    public void onError(final Throwable t) {
        this.presenter.getView().hideProgress();
        this.presenter.getView().showErrorDialog();
        Logger.logError(t);
    }
}
