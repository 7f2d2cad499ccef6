/*
 * Forwards a click on its view to the volume fragment's onClickCancel handler, holding the view
 * binding and the fragment it was built with.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.view.View;

import unnamed.DebouncedClickListener;

class VideoClipCancelListener extends DebouncedClickListener {
    final VideoClipVolumeFragment_ViewBinding binding;
    final VideoClipVolumeFragment fragment;

    VideoClipCancelListener(VideoClipVolumeFragment_ViewBinding binding, VideoClipVolumeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The click is handed straight to the fragment and nothing is done with the view itself.
        this.fragment.onClickCancel();
    }
}
