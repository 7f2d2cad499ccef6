/*
 * Called with the subscription when work is subscribed; it shows progress on the view for the
 * index given at construction and ignores the subscription itself.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.ErrorAction;
import unnamed.Subscription;

/**
 Edit Video - Show progress on subscribe
 */

class ItemSelectConsumer implements ErrorAction<Subscription> {

    final EditVideoPresenter owner;
    final int index;

    ItemSelectConsumer(EditVideoPresenter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void accept(Subscription subscription) throws Exception {
        owner.getView().showProgress(index);
    }

}
