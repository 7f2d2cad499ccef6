/*
 * Task that sets the volume on the clip captured at construction, with the project cached before
 * the change and refreshed before and after it. When refresh is false it changes nothing, but it
 * still returns true.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;

import unnamed.BaseTask;

class VolumeChangeTask extends BaseTask<Boolean> {

    final EditVideoPresenter presenter;
    final boolean refresh;
    final int volume;
    // The clip selected when the volume was chosen; the selection may change before the task runs.
    final VideoClip clip;

    VolumeChangeTask(EditVideoPresenter presenter, boolean refresh, int volume) {
        this.presenter = presenter;
        this.clip = presenter.currentClip;
        this.refresh = refresh;
        this.volume = volume;
    }

    @Override
    public Boolean compute() throws Exception {

        // The volume is only applied inside this branch, so a false refresh flag discards it.
        if (refresh) {
            presenter.project.refresh();

            // The project is cached after the first refresh and before the clip is modified.
            presenter.cacheCurrentProject();
            clip.setVolume(volume);
            clip.update();
            presenter.project.refresh();
        }
        return true;
    }
}
