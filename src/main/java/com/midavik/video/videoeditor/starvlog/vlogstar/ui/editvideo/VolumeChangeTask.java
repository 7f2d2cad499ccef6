package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.BaseTask;

class VolumeChangeTask extends BaseTask<Boolean> {

    final EditVideoPresenter presenter;
    final boolean refresh;
    final int volume;

    VolumeChangeTask(EditVideoPresenter presenter, boolean refresh, int volume) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.volume = volume;
    }

    @Override
    public Boolean compute() throws Exception {

        // With refresh false nothing changes, yet true is still returned. Otherwise the project is
        // refreshed both before and after the volume is saved.
        if (refresh) {
            presenter.project.refresh();

            presenter.cacheCurrentProject();
            presenter.currentClip.setVolume(volume);
            presenter.currentClip.update();
            presenter.project.refresh();
        }
        return true;
    }
}
