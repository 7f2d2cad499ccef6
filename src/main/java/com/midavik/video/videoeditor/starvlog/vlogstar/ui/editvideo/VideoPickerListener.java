/*
 * Forwards the picker's two choices to the activity: record calls recordNewVideo and album calls
 * importFromGallery.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.VideoPickerFragment;

/**
 Edit Video - Video picker listener
 */

class VideoPickerListener implements VideoPickerFragment.PickerListener {

    final EditVideoActivity activity;

    VideoPickerListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord() {
        activity.recordNewVideo();
    }

    @Override
    public void onAlbum() {
        activity.importFromGallery();
    }

}
