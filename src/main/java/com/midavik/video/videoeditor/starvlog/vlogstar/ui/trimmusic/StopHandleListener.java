/*
 * Listener on the stop waveform view: a touch hides its pointer and pauses playback, a move
 * updates the end time label and mirrors the right handle onto the start view, and a drag-state
 * change previews up to the end cut.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic;

class StopHandleListener implements TrimAudioWaveView.Listener {
    final TrimMusicActivity activity;

    StopHandleListener(TrimMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCutPositionChanged(float position) { }

    @Override
    public void onHandleDragStateChanged(boolean dragging) {
        // The dragging flag is not read, so every drag-state change plays the stretch just before
        // the end cut.
        activity.playOrSeek(false);
    }

    @Override
    public void onLeftHandleChanged(float fraction) { }

    @Override
    public void onRightHandleChanged(float fraction) {
        onTouchMoved(fraction);
    }

    @Override
    public void onTouchDown(float fraction) {
        activity.mStopMusicView.setPointerVisible(false);
        activity.pausePlayback();
    }

    @Override
    public void onTouchMoved(float fraction) {
        activity.setTimeText(activity.mStopTimeTV, activity.percentToDuration(activity.mStopMusicView.getCutLinePositionOnTrackInPercents()));
        activity.mStopMusicView.invalidate();

        activity.mStartMusicView.setRightHandlePosX(activity.mStopMusicView.getRightHandlePosX());
        activity.mStartMusicView.invalidate();
    }
}
