/*
 * Screen for recording a voice track over the video: the fragment owns the buttons, the
 * elapsed-time clock and the player, and delegates microphone capture, encoding and project
 * updates to RecordVoicePresenter. Recording is set up once the player is attached, using the
 * player's current position as the sound's start time. Each press of record starts or stops a
 * segment; segments append to one raw file, and done encodes them together. onPause stops the
 * current segment unless the activity is finishing, in which case onDestroyView releases the
 * recorder before detaching the presenter.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import unnamed.EditFragment;
import unnamed.Logger;
import unnamed.Permissions;

public class RecordVoiceFragment extends EditFragment {
    private RecordVoicePresenter presenter;
    private Unbinder unbinder;

    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment, so
     * timer ticks run on that thread and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable timerRunnable = new RecordTimerTask(this);

    ViewGroup adViewGroup;
    TextView mTimeView;
    View mRecordButton;
    View mDoneButton;

    private boolean isRecording;
    /**
     * Milliseconds recorded so far, raised by 100 per tick and kept across segments; a nonzero
     * value is what lets stopRecording enable the done button.
     */
    int elapsedTime;

    VideoPlayerView videoPlayerView;

    public static RecordVoiceFragment newInstance() {
        return new RecordVoiceFragment();
    }

    @Override protected String getTitle() {
        return getString(R.string.action_add_audio);
    }

    @Override protected ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    @Override protected void onBeforeExit() {
        setAdVisible(false);
        super.onBeforeExit();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info("Open Record Voice page");
        // Done stays disabled until at least one segment has produced elapsed time.
        mDoneButton.setEnabled(false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RecordVoicePresenter();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_voice, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        return view;
    }

    @Override protected void onPlayerAttached(VideoPlayerView player) {
        this.videoPlayerView = player;
        setupVideoPlayer();
        if (player != null) {
            // The absolute position at attach time becomes the presenter's start time, which later
            // gates playback in startRecording and is stored with the new sound.
            presenter.initRecording((int) videoPlayerView.getAbsoluteCurrentTime());
        }
    }

    @Override public void onDestroyView() {
        stopTimer();
        super.onDestroyView();
        // A recording still running when the page goes (the host finishing) ends here, before
        // its writer thread loses the view.
        presenter.releaseAudioRecord();
        presenter.detachView();
        unbinder.unbind();
    }

    private void setupVideoPlayer() {
        videoPlayerView.setGlPlayerListener(null);
        videoPlayerView.setRecordingMode(true);
        videoPlayerView.setResetAfterFinish(false);
        videoPlayerView.getSurfaceView()
                        .setVideoTouchEventListener(new VideoTouchListener(this, videoPlayerView));
    }

    @Override public void onPause() {
        super.onPause();
        // When the activity is finishing, the recorder is left for onDestroyView, which releases
        // it after stopping the timer.
        if (!getActivity().isFinishing()) {
            stopRecording();
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(timerRunnable);
    }

    final void startTimer() {
        // Posts a single tick 100 ms ahead; RecordTimerTask calls this again, giving a repeating
        // clock with one pending post at a time.
        handler.postDelayed(timerRunnable, 100);
    }

    void stopRecording() {
        mRecordButton.setActivated(false);
        isRecording = false;
        // A segment stopped before the first tick leaves elapsedTime at 0 and done disabled,
        // unless an earlier segment already counted time.
        if (elapsedTime != 0) {
            mDoneButton.setEnabled(true);
        }
        if (videoPlayerView != null) {
            videoPlayerView.pause();
        }
        stopTimer();

        // Ends the writer thread and frees the AudioRecord; the raw file is kept so a later
        // segment can append to it.
        presenter.releaseAudioRecord();
    }

    void onRecordDiscarded() {
        cancelEdit();
    }

    void onRecordSaved() {
        applyEdit();
    }

    void showError(int stringId) {
        DialogHelper.showLongToast(getActivity(), stringId);
    }

    public void onClickCancel() {
        presenter.discardRecording();
    }

    public void onClickDone() {
        finishRecording();
    }

    void onClickRecord() {
        // Without record permission the press is ignored and the recording state is unchanged.
        if (!Permissions.canRecordAudio((Context) getActivity())) {
            return;
        }
        if (isRecording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    private void finishRecording() {
        presenter.stopRecording();
    }

    private void startRecording() {
        // Resume playback only when the position is past the start point and before the end
        long seekTime = videoPlayerView.getAbsoluteCurrentTime() + 500L;
        // For example with start time 2000 ms, a position of 1000 ms gives 1500, which is not past
        // the start, so the video stays paused while the microphone still records.
        if (seekTime > presenter.getStartTime() && seekTime < presenter.getProject().getDuration()) {
            videoPlayerView.setAutoPlay(true);
            videoPlayerView.play();
        }
        mRecordButton.setActivated(true);
        isRecording = true;
        mDoneButton.setEnabled(false);

        startTimer();

        presenter.startRecording();
    }
}
