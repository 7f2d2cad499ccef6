/*
 * Receives the list that SoundPickerPresenter.loadSoundEffects loads on the background scheduler
 * and delivers on the main thread. Both outcomes hide the progress indicator first. Success fills
 * the expandable list; failure is only logged.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.soundpicker;

import java.util.List;

import unnamed.Logger;
import unnamed.SimpleObserver;
import unnamed.SoundItem;

class SoundEffectsCallback extends SimpleObserver<List<SoundItem>>
{
    final SoundPickerPresenter presenter;
    
    SoundEffectsCallback(final SoundPickerPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onSuccess(final List<SoundItem> list) {
        this.presenter.getView().hideProgress();
        ((SoundPickerActivity) this.presenter.getView()).showSoundList(list);
    }
    
    @Override
    public void onError(final Throwable t) {
        this.presenter.getView().hideProgress();
        Logger.logError(t);
    }
}
