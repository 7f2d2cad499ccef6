/*
 * On each Boolean result, true or false alike, refreshes the presenter's project; the value itself
 * is never read.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.ErrorAction;

/**
 Edit Video - Refresh once the result arrives
 */

class ReloadOnSuccess implements ErrorAction<Boolean> {

    final EditVideoPresenter owner;

    ReloadOnSuccess(EditVideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        owner.project.refresh();
    }

}
