/*
 * When run, tells the presenter's view that the edit items changed; only the presenter is held,
 * and its view is read through getView on each run.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.Action;

/**
 Edit Video - Finish progress action
 */

class FinishProgressAction implements Action {

    final EditVideoPresenter owner;

    FinishProgressAction(EditVideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws Exception {
        owner.getView().notifyEditItemsChanged();
    }

}
