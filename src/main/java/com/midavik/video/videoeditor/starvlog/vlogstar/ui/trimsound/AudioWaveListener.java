/*
 * Relays touches and handle moves from the trim wave view to the fragment, its presenter, the
 * player and the timeline. Each handle move enables Done, updates a time label, writes the new
 * offset through the presenter and resizes the timeline selection frame. A press pauses playback.
 * A drag start or end sets the playback start and then hands over to applyPlaybackWindow.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic.TrimAudioWaveView;

class AudioWaveListener implements TrimAudioWaveView.Listener {
    final TrimSoundFragment fragment;
    final long totalDuration;
    final VideoTimelineView timelineView;
    final AudioData audioData;

    AudioWaveListener(TrimSoundFragment fragment, long totalDuration, VideoTimelineView timelineView, AudioData audioData) {
        this.fragment = fragment;
        this.totalDuration = totalDuration;
        this.timelineView = timelineView;
        this.audioData = audioData;
    }

    @Override
    public void onTouchDown(float pos) {
        fragment.pausePlayback();
    }

    @Override
    public void onTouchMoved(float pos) {

    }

    @Override
    public void onRightHandleChanged(float rightPos) {
        if (!fragment.doneButton.isEnabled()) {
            fragment.doneButton.setEnabled(true);
        }
        // The label shows the handle fraction times totalDuration, so 0.75 of 60000 gives 45000.
        fragment.setTimeText(fragment.stopTimeTextView, (int) (totalDuration * fragment.audioWaveView.getRightHandlePosInPercents()));
        fragment.audioWaveView.invalidate();
        // Seeking before setEndFraction does no harm, because toTrackPosition reads offsetStart
        // and not offsetEnd.
        fragment.getPlayerController().seekTo(fragment.presenter.toTrackPosition(rightPos));

        // This must run before the frame is resized, because the length below is read from the
        // duration it recomputes.
        fragment.presenter.setEndFraction(rightPos);
        // The frame length is the timeline position of the clip end minus that of the clip start,
        // not a converted duration.
        timelineView.selectionFrame.setLength(fragment.getPlayerController().toTimelinePosition(audioData.getStartTime() + audioData.getDuration())
                - fragment.getPlayerController().toTimelinePosition(audioData.getStartTime()));
        timelineView.invalidate();

        fragment.updateFrameButtons();
    }

    @Override
    public void onLeftHandleChanged(float leftPos) {
        if (!fragment.doneButton.isEnabled()) {
            fragment.doneButton.setEnabled(true);
        }
        fragment.setTimeText(fragment.startTimeTextView, (int) (totalDuration * fragment.audioWaveView.getLeftHandlePosInPercents()));
        fragment.audioWaveView.invalidate();

        // Unlike the right handle, moving the left handle does not seek the player.
        fragment.presenter.setStartFraction(leftPos);
        timelineView.selectionFrame.setLength(fragment.getPlayerController().toTimelinePosition(audioData.getStartTime() + audioData.getDuration())
                - fragment.getPlayerController().toTimelinePosition(audioData.getStartTime()));
        timelineView.invalidate();

        fragment.updateFrameButtons();
    }

    @Override
    public void onCutPositionChanged(float pix) {
        fragment.audioWaveView.invalidate();
        fragment.getPlayerController().seekTo(fragment.presenter.toTrackPosition(pix));
        fragment.updateFrameButtons();
    }

    @Override
    public void onHandleDragStateChanged(boolean touched) {
        if (touched) {
            // On press, playback is set to begin at the track position of the left handle.
            fragment.getPlayerController().setPlaybackStart(fragment.presenter.toTrackPosition(fragment.audioWaveView.getLeftHandlePosInPercents()));

        }
        fragment.applyPlaybackWindow(touched);
    }

}
