/*
 * Background task that deletes either the current subtitle or the current audio track, chosen by
 * the item's runtime type. In onPostExecute it tells the view which item was removed and refreshes
 * the timeline.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;

import unnamed.BackgroundTask;
import unnamed.Logger;

class RemoveItemTask extends BackgroundTask<Boolean> {
    final Object item;
    final EditVideoPresenter presenter;

    RemoveItemTask(EditVideoPresenter presenter, Object item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public Boolean doInBackground() throws Exception {
        if (this.item instanceof SubtitleData) {
            this.presenter.subtitleManager.deleteCurrent();
            Logger.log("remove current subtitle");
        } else if (this.item instanceof AudioData) {
            this.presenter.getSoundTrackManager().clear();
            this.presenter.cacheCurrentProject();
            this.presenter.project.getSoundList().remove(this.presenter.getSoundTrackManager().getAudio());
            this.presenter.getSoundTrackManager().setAudio(null);
        }
        return Boolean.valueOf(true);
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Items of any other type skip removal but still reach these view callbacks.
        this.presenter.getView().onItemRemoved(this.item, this.presenter.currentItem);
        this.presenter.getView().refreshTimeline();
    }
}
