/*
 * Hosts the sound trim page: ButterKnife binds the views, the presenter loads the active audio and
 * its waveform, and AudioWaveListener feeds handle moves back to the presenter, player and
 * timeline. Call order matters: onCreate builds the presenter and pointer task, onCreateView binds
 * views and attaches the presenter, onActivityCreated loads the project and waits for layout
 * before initWaveform, and loadWaveform arrives later from the waveform subscriber. A shared
 * Handler runs the pointer-hiding task that ends each short preview, and pausePlayback, onStop and
 * each new preview cancel it. Done saves through the presenter, which then calls cleanup.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimsound;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.ContinuousClickImageView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimmusic.TrimAudioWaveView;

import unnamed.EditFragment;
import unnamed.Logger;
import unnamed.TimeFormatter;
import unnamed.TimelineFragment;

public class TrimSoundFragment extends EditFragment implements TimelineFragment {

    VideoPlayerView playerView;

    View fadeInButton;
    View fadeOutButton;
    TextView startTimeTextView;
    TextView stopTimeTextView;
    TrimAudioWaveView audioWaveView;
    ContinuousClickImageView previousFrameButton;
    ContinuousClickImageView nextFrameButton;
    View doneButton;

    private Unbinder unbinder;

    TrimSoundPresenter presenter;
    private TrimAudioWaveView.Listener waveListener;
    private Runnable pointerHider;
    /**
     * The Handler is created with the fragment, so it posts to the Looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();

    public static TrimSoundFragment newInstance(int audioId) {
        TrimSoundFragment fragment = new TrimSoundFragment();
        Bundle args = new Bundle();
        // The id stored under this key is read back in onActivityCreated, with -1 as the default.
        args.putInt("ARG_SELECTED_AUDIO_ID", audioId);
        fragment.setArguments(args);
        return fragment;
    }

    void initWaveform(int audioId) {
        presenter.initAudio(audioId, audioWaveView.getSampleCountPerWidth());

        // Each repeated click shifts both handles by one frame step, backward or forward.
        previousFrameButton.setOnContinuousClickListener(() -> audioWaveView.pushHandles(-presenter.getFrameStep()));
        nextFrameButton.setOnContinuousClickListener(() -> audioWaveView.pushHandles(presenter.getFrameStep()));
    }

    // On release, plays at most the last two seconds before the right handle.
    void applyPlaybackWindow(boolean touched) {
        // On press the player is released and the pointer is scheduled to hide after 2000 ms;
        // posting defers this to the view's message queue.
        if (touched) {
            audioWaveView.post(() -> {
                releasePlayerState();
                handler.removeCallbacks(pointerHider);
                handler.postDelayed(pointerHider, 2000);
            });
        } else {
            // With totalDuration 60000 and the right handle at 0.5, subtracting toFraction(2000),
            // about 0.0333, gives a window start of about 0.4667.
            float leftPos = audioWaveView.getRightHandlePosInPercents() - presenter.toFraction(2000);
            if (leftPos < audioWaveView.getLeftHandlePosInPercents())
                leftPos = audioWaveView.getLeftHandlePosInPercents();
            // When the right handle lies past the project's end, the window instead starts 2000
            // before that end, converted to a fraction.
            if (audioWaveView.getRightHandlePosInPercents() > presenter.fromTrackPosition(presenter.getProject().getDuration()))
                leftPos = presenter.fromTrackPosition(presenter.getProject().getDuration() - 2000);

            // Going through the listener seeks the player to the window start and refreshes the
            // frame buttons.
            waveListener.onCutPositionChanged(leftPos);
            int playDuration = presenter.toSampleCount(audioWaveView.getRightHandlePosInPercents() - leftPos);
            int finalPlayDuration = playDuration;
            audioWaveView.post(() -> {
                if (playerView != null) {
                    playerView.setPlaying(true);
                }
                handler.removeCallbacks(pointerHider);
                // The pointer hides after the window length or 2000, whichever is smaller; handles
                // at 0.10 and 0.12 of 60000 give leftPos 0.10 and a delay of about 1200.
                handler.postDelayed(pointerHider, finalPlayDuration > 2000 ? 2000 : finalPlayDuration);
            });
        }
    }

    void cleanup() {
        pausePlayback();
        closePage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields of this fragment are null.
        unbinder.unbind();

        presenter.detach();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A pending pointer hide is cancelled so it cannot fire while the page is stopped.
        handler.removeCallbacks(pointerHider);
    }

    void pausePlayback() {
        // Cancelling the pending hide keeps an earlier preview's task from pausing a later
        // playback.
        handler.removeCallbacks(pointerHider);
        if (playerView != null) {
            playerView.pause();
        }
    }

    public void onClickCancel() {
        pausePlayback();
        // Refreshing the entity drops the offsets and fades written into it while editing.
        presenter.refreshAudioData();
        closePage();
    }

    public void onClickDone() {
        // Without handles nothing is saved and the page stays open; when a save happens, the
        // presenter calls cleanup.
        if (audioWaveView.hasHandles()) {
            presenter.saveTrim(fadeInButton.isActivated(), fadeOutButton.isActivated(),
                    audioWaveView.getLeftHandlePosInPercents(), audioWaveView.getRightHandlePosInPercents());
        }
    }

    void onFadeButtonClicked(View view) {
        // Any fade change makes the trim savable, just as a handle move does.
        if (!doneButton.isEnabled()) {
            doneButton.setEnabled(true);
        }

        // Only the clicked view is toggled, and then both current states are pushed, so the
        // presenter always receives the full pair.
        view.setActivated(!view.isActivated());

        presenter.setFades(fadeInButton.isActivated(), fadeOutButton.isActivated());
    }


    @Override
    protected String getTitle() {
        return getString(R.string.title_trim);
    }

    @Override
    protected void onHide() {
        // The timeline listener set in loadWaveform is cleared so that timeline moves stop driving
        // the wave pointer.
        if(getPlayerController()!=null){
            getPlayerController().setPlaying(false);
            getPlayerController().getTimelineView().setTimelinePositionChangedListener(null);
        }
        setActive(false);
        super.onHide();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logEvent("Open Trim Sound page");
        // A recreated fragment closes itself instead of restoring its state.
        if (savedInstanceState != null) {
            closePage();
        } else {
            int audioId = -1;
            if (getArguments() != null) {
                audioId = getArguments().getInt("ARG_SELECTED_AUDIO_ID", -1);
            }
            presenter.loadActiveProject();
            getPlayerController().setPlaying(true);
            // Waveform setup waits for the wave view's layout through InitialLayoutListener.
            audioWaveView.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this, audioId));
            // Done stays disabled until a handle or fade changes.
            doneButton.setEnabled(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TrimSoundPresenter();
        pointerHider = new PointerHideTask(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trim_audio, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.attach(this);
        return view;
    }

    @Override
    protected void onPlayerAttached(VideoPlayerView view) {
        playerView = view;
    }

    public void showAudioData(AudioData audioData) {
        fadeInButton.setActivated(audioData.isFadeIn());
        fadeOutButton.setActivated(audioData.isFadeOut());
        setTimeText(startTimeTextView, audioData.getOffsetStart());
        setTimeText(stopTimeTextView, audioData.getOffsetEnd());

        VideoTimelineView timeline = getPlayerController().getTimelineView();
        // The selection frame spans the trimmed length from the clip start, computed as the
        // difference of two timeline positions.
        timeline.selectionFrame.setLength(getPlayerController().toTimelinePosition(audioData.getStartTime() + (audioData.getOffsetEnd() - audioData.getOffsetStart()))
                - getPlayerController().toTimelinePosition(audioData.getStartTime()));
        timeline.invalidate();
    }


    public void loadWaveform(AudioData audioData, long totalDuration, float[] samples) {
        if (audioData == null) return;

        int offsetStart = audioData.getOffsetStart();
        int offsetEnd = audioData.getOffsetEnd();

        VideoTimelineView timeline = getPlayerController().getTimelineView();

        // The handles start at the stored offsets as fractions, so 15000 of 60000 gives 0.25.
        audioWaveView.configure(samples, TrimAudioWaveView.TrimMode.CENTER,offsetStart / (float) totalDuration,offsetEnd / (float) totalDuration);
        audioWaveView.seekToFractionPos(audioWaveView.getCutLinePositionOnTrackInPercents());
        audioWaveView.setPointerVisible(false);
        waveListener = new AudioWaveListener(this, totalDuration, timeline, audioData);
        audioWaveView.setListener(waveListener);
        audioWaveView.invalidate();

        // A timeline move shows the pointer and places it at the matching wave fraction only while
        // the pointer is hidden; later moves are ignored until PointerHideTask hides it again.
        timeline.setTimelinePositionChangedListener((left) -> {
            if (!audioWaveView.isPointerVisible()){
                audioWaveView.setPointerVisible(true);
                audioWaveView.seekToFraction(presenter.fromTrackPosition(left));
            }
        });

        updateFrameButtons();
    }

    void setTimeText(TextView textView, int duration) {
        textView.setText(TimeFormatter.format(duration));
    }


    final void updateFrameButtons() {
        float frameStep = presenter.getFrameStep();
        // previousFrameButton follows isScrollBlocked and nextFrameButton follows canDragHandleBy,
        // both checked for one frame step.
        previousFrameButton.setEnabled(audioWaveView.isScrollBlocked(frameStep));
        nextFrameButton.setEnabled(audioWaveView.canDragHandleBy(frameStep));
    }

    private void releasePlayerState(){
        // The player is stopped and released only when both the view and its player exist.
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.setPlaying(false);
            playerView.release();
        }
    }

}
