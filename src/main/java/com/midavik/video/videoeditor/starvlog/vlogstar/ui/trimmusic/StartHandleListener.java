/*
 * Listener on the start waveform view: a touch hides its pointer and pauses playback, a move
 * updates the start time label and mirrors the left handle onto the stop view, and a drag-state
 * change previews from the start cut.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

class StartHandleListener implements TrimAudioWaveView.Listener {
    final TrimMusicActivity activity;

    StartHandleListener(TrimMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCutPositionChanged(float position) { }

    @Override
    public void onHandleDragStateChanged(boolean dragging) {
        // The dragging flag is not read, so every drag-state change starts the 1.5 second preview.
        activity.playOrSeek(true);
    }

    @Override
    public void onLeftHandleChanged(float fraction) {
        onTouchMoved(fraction);
    }

    @Override
    public void onRightHandleChanged(float fraction) { }

    @Override
    public void onTouchDown(float fraction) {
        activity.mStartMusicView.setPointerVisible(false);
        activity.pausePlayback();
    }

    @Override
    public void onTouchMoved(float position) {
        activity.setTimeText(activity.mStartTimeTV, activity.percentToDuration(activity.mStartMusicView.getCutLinePositionOnTrackInPercents()));
        activity.mStartMusicView.invalidate();

        activity.mStopMusicView.setLeftHandlePosX(activity.mStartMusicView.getLeftHandlePosX());
        activity.mStopMusicView.invalidate();
    }
}
