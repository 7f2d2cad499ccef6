/*
 * Forwards audio lists from an AudioTrackLoader callback into the activity's player view. One
 * callback method delivers the full collection and the other delivers the sorted music list.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;

import java.util.Collection;
import java.util.List;

import unnamed.AudioTrackLoader;

class AudioListListener implements AudioTrackLoader.Callback {
    final EditVideoActivity activity;

    AudioListListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioListLoaded(Collection<AudioData> result) {
        // When playerView is null the result is dropped, so lists that arrive before the view
        // exists are lost.
        if (activity.playerView != null) {
            activity.playerView.setAudioList(result);
        }
    }

    @Override
    public void onSortedMusicLoaded(List<AudioData> result) {
        if (activity.playerView != null) {
            activity.playerView.setSortedMusicList(result);
        }
    }
}
