/*
 * Receives the timeline item produced when a clip loads and hands it to the presenter's view.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.Logger;
import unnamed.SingleObserver;
import unnamed.TimelineItem;

class ClipLoadObserver extends SingleObserver<TimelineItem> {

    final EditVideoPresenter editor;

    ClipLoadObserver(EditVideoPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void onSuccess(TimelineItem item) {
        editor.getView().setTimelineItem(item);
    }

    @Override
    public void onError(Throwable e) {
        // An IllegalArgumentException is shown to the user as a cannot-edit-clip message; any
        // other error is only logged and the view is left unchanged.
        if (e instanceof IllegalArgumentException) {
            editor.getView().showErrorMessage(R.string.message_cannot_edit_clip);
        } else {
            Logger.error(e);
        }
    }

}
