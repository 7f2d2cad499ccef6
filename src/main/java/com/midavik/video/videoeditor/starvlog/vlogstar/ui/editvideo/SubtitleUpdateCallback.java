/*
 * Observer for a subtitle update. On success it passes the subtitle, and whether a subtitle is
 * selected, to the presenter's view; on error it only logs.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;

import unnamed.ResultObserver;
import unnamed.Logger;

class SubtitleUpdateCallback extends ResultObserver<SubtitleData> {
    final EditVideoPresenter presenter;

    SubtitleUpdateCallback(EditVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SubtitleData subtitle) {
        this.presenter.getView().onSubtitleUpdated(subtitle, this.presenter.isSubtitleSelected());
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
}
