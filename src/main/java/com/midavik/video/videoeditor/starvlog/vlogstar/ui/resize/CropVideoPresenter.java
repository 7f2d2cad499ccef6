package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

/**
 * Presenter of the crop screen (CropVideoActivity): it shows the clip and saves its crop. The
 * screen has no letterbox colours and no title.
 */
public class CropVideoPresenter extends ResizeVideoPresenter {

    @Override
    public void onColorSelected(int position) {
    }

    @Override
    protected void updateTitle() {
    }
}
