/*
 * When run, asks the presenter's current view to hide its progress indicator; the view is fetched
 * at run time rather than stored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.Action;

/**
 Edit Video - Hide progress action
 */

class HideProgressAction implements Action {

    final EditVideoPresenter owner;

    HideProgressAction(EditVideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        owner.getView().hideProgress();
    }

}
