/*
 * Runs the trim screen for one clip: a timeline view with start and end trim handles and a
 * playhead pointer, three caption views, repeat-click nudge buttons and a video player. Timeline
 * callbacks (onTrimDragged, onPointerDragged, onTrimTouchEnded, onTrimRangeChanged) pause
 * playback, seek the player and pass the current trim and pointer values to the presenter. The
 * package-private methods setupTrimView, setCaptions, setPlaybackRange, setTrimEnabled and
 * openClip apply state from outside. Player setup starts in onPlayerReady. The presenter is
 * created in onCreate, attached in onCreateView and detached in onDestroyView, after which the
 * bound view fields are null.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.trimvideo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.ContinuousClickImageView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimVideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import unnamed.EditFragment;
import unnamed.Logger;

public class TrimVideoFragment extends EditFragment implements TrimVideoTimelineView.TrimViewListener {
  ViewGroup adViewGroup;

  ViewGroup rootView;

  TrimVideoTimelineView trimView;

  TextView trimCaptionLeftTextView;

  TextView trimCaptionCenterTextView;

  TextView trimCaptionRightTextView;

  ContinuousClickImageView previousFrameButton;

  ContinuousClickImageView nextFrameButton;

  View trimVideoTrimButton;

  View doneButton;
  /**
   * The trim-type button that is currently activated, so selectTrimType can deactivate it and only
   * one button stays activated.
   */
  private View selectedButton;

  TrimVideoPresenter presenter;
  /**
   * Created in onCreate and posted with a delay by seekByTrimType. stopPlayback and onPause remove
   * it so it cannot fire after playback was stopped or the fragment paused.
   */
  private Runnable seekRunnable;
  /**
   * Bound to the looper of the thread that constructs the fragment; it only runs seekRunnable.
   */
  private Handler handler = new Handler();
  private Unbinder unbinder;
  /**
   * Set by each nudge and consumed once by the next onSeekCompleted, which then reports the
   * pointer to the presenter; onTrimTouchEnded clears it because it reports the values itself.
   */
  boolean pendingPointerUpdate;

  /**
   * A one-shot listener: on the first layout pass it removes itself and selects trim mode (type 0)
   * through onClickTrimButton. Without the removal, every later layout would reset the mode and
   * stop playback again.
   */
  private void addLayoutListener() {
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        onClickTrimButton(trimVideoTrimButton);
      }
    });
  }

  /**
   * Playback and any pending delayed stop are cancelled before the presenter gets the final start
   * and end trim.
   */
  private void applyTrimRange() {
    stopPlayback();
    presenter.applyTrim(trimView.getStartTrim(), trimView.getEndTrim());
  }

  void exitWithoutSaving() {
    closeEditor();
  }

  /**
   * Moves the timeline by 33 forward; nudgeBack uses -33. The flag defers the presenter update to
   * the next completed seek.
   */
  public void nudgeForward() {
    trimView.nudge(33);
    pendingPointerUpdate = true;
  }

  public void nudgeBack() {
    trimView.nudge(-33);
    pendingPointerUpdate = true;
  }

  void saveAndExit() {
    finishEditing();
  }

  public void showHelpDialog() {
    DialogHelper.createDialogWithButtonsRes(getActivity(), R.string.dialog_help_trim_message, R.string.dialog_help_trim_title, null);
  }

  /**
   * Removing the runnable first keeps an earlier delayed stop from firing and re-reporting
   * positions after this pause.
   */
  void stopPlayback() {
    handler.removeCallbacks(seekRunnable);
    if (videoPlayerView != null) {
      videoPlayerView.pause();
    }
  }

  void handleBack() {
    confirmExit();
  }

  void showDiscardDialog() {
    // Only the positive button discards edits; any other button does nothing here.
    DialogHelper.createDialogWithTitleRes(getActivity(), R.string.discard_changes, R.string.dialog_confirm_discard, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          presenter.discardEdits();
        }
      }
    });
  }

  /**
   * Runs when a seek started by seekByTrimType completes; it is skipped while there is no player.
   */
  void finishSeek() {
    if (videoPlayerView != null && videoPlayerView.getPlayer() != null) {
      videoPlayerView.setPlaying(false);
      videoPlayerView.refreshFrame();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter is detached before unbind nulls the view fields it could otherwise reach.
    presenter.detachView();
    unbinder.unbind();
  }

  @Override
  public void onPause() {
    super.onPause();
    // A pending delayed stop must not run while the fragment is paused.
    handler.removeCallbacks(seekRunnable);
    trimView.pauseTimeline();
  }

  @Override
  public void onResume() {
    super.onResume();
    trimView.resumeTimeline();
  }

  /**
   * Pauses or resumes the timeline together with the done button, so a disabled screen cannot be
   * confirmed.
   */
  void setTrimEnabled(boolean enabled) {
    if (enabled) {
      trimView.resumeTimeline();
    } else {
      trimView.pauseTimeline();
    }
    doneButton.setEnabled(enabled);
  }

  public void onClickCancel() {
    closeEditor();
  }

  public void onClickCutButton(View view) {
    // Cut mode is type 1, split is type 2 and trim is type 0; seekByTrimType picks its seek target
    // from these values.
    trimView.setTrimType(1);
    selectTrimType(view, 1);
  }

  public void onClickSplitButton(View view) {
    trimView.setTrimType(2);
    selectTrimType(view, 2);
  }

  void onClickStartTrim() {
    applyTrimRange();
  }

  public void onClickTrimButton(View view) {
    trimView.setTrimType(0);
    selectTrimType(view, 0);
  }

  @Override
  protected ViewGroup getAdContainer() {
    return adViewGroup;
  }

  @Override
  protected String getTitle() {
    return getString(R.string.trim_video_title);
  }

  @Override
  protected void onEditorClosing() {
    trimView.pauseTimeline();
    super.onEditorClosing();
  }

  /**
   * The clip index is stored in the fragment's arguments through EditFragment.setArgs.
   */
  public static TrimVideoFragment newInstance(int clipIndex) {
    TrimVideoFragment fragment = new TrimVideoFragment();
    EditFragment.setArgs(fragment, clipIndex);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Done stays disabled until a handle or the pointer is dragged, or setTrimEnabled(true) is
    // called.
    doneButton.setEnabled(false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new TrimVideoPresenter();
    // After the delay set in seekByTrimType, this stops playback, hides the pointer and reports
    // the trims and pointer. The null check covers a player that was released before the delay
    // ran.
    seekRunnable = new Runnable() {
      @Override
      public void run() {
        if (videoPlayerView != null) {
          stopPlayback();
          trimView.setPointerVisible(false);
          presenter.updateTrimPosition(trimView.getStartTrim(), trimView.getEndTrim(), trimView.getPointerPosition());
        }
      }
    };
  }

  @Override
  public void seekTo(int position) {
    // Pauses first so a running delayed stop cannot interrupt the new position. This assumes
    // getPlayer() is non-null whenever the view exists.
    if (videoPlayerView != null) {
      stopPlayback();
      videoPlayerView.getPlayer().seekTo(position);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.trim_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    presenter.attachView(this);
    Logger.info("Open Trim Video page");
    return view;
  }

  /**
   * Sets the playable window and then seeks inside it; it does nothing until both the view and its
   * player exist.
   */
  void setPlaybackRange(int startTime, int endTime, int seekPosition) {
    if (videoPlayerView != null && videoPlayerView.getPlayer() != null) {
      videoPlayerView.setStartTime(startTime);
      videoPlayerView.setEndTime(endTime);
      videoPlayerView.getPlayer().seekTo(seekPosition);
    }
  }

  /**
   * Type 1 (either edge), type 0 at the start edge, and type 2 seek and schedule seekRunnable.
   * Type 0 at the end edge only seeks. For cut at the start with startTrim 4000, it seeks to 2500
   * and stops after 1500 ms. With startTrim 1000, 1000 - 1500 falls to 0 or below, so it seeks to
   * 0 with a delay of 1000, which stops it at the start edge.
   */
  private void seekByTrimType(int trimType, boolean fromStart) {
    if ((trimType == 1 || (trimType == 0 && fromStart)) || trimType == 2) {
      // seek near the edited edge, then stop playback after a delay
      int seekPosition = trimView.getStartTrim();
      int seekDelay = 1500;
      if (trimType == 1) {
        if (fromStart) {
          seekPosition = trimView.getStartTrim() - seekDelay;
          if (seekPosition <= 0) {
            seekPosition = 0;
            seekDelay = trimView.getStartTrim();
          }
        } else {
          // At the cut end edge it seeks to endTrim itself with the default 1500 delay.
          seekPosition = trimView.getEndTrim();
        }
      }
      // The listener removes itself on its first call, so only this seek triggers finishSeek.
      videoPlayerView.setOnSeekCompleteListener(player -> {
        player.setOnSeekCompleteListener(null);
        finishSeek();
      });
      seekTo(seekPosition);
      // Any earlier delayed stop is cancelled so only one is pending.
      handler.removeCallbacks(seekRunnable);
      handler.postDelayed(seekRunnable, seekDelay);

    } else if (trimType == 0) { // end edge: play the last part before the end trim
      // With endTrim 9000 and startTrim 8000, 7500 is clamped to 8000, so the seek never lands
      // before the start handle. No delayed stop is posted on this path.
      int seekPosition = trimView.getEndTrim() - 1500;
      if (seekPosition < trimView.getStartTrim()) {
        seekPosition = trimView.getStartTrim();
      }
      videoPlayerView.setOnSeekCompleteListener(player -> {
        player.setOnSeekCompleteListener(null);
        finishSeek();
      });
      seekTo(seekPosition);
    }
  }

  private void setupPlayer(VideoClip clip) {
    // A failure to prepare the clip is only logged; setup continues with setClip and initPlayer.
    try {
      videoPlayerView.prepareClip(clip);
    } catch (Exception e) {
      Logger.error(e);
    }
    videoPlayerView.setClip(clip);
    videoPlayerView.setAutoPlay(true);
    videoPlayerView.setMuted(false);
    videoPlayerView.setGlPlayerListener(new VideoPlayerView.PlaybackListener() {
      @Override
      public void onBuffering(int bufferPercent) {
      }

      @Override
      public void onPlayStarted() {
        // When playback starts, the pointer is hidden and the presenter gets the player's start
        // time as the pointer position.
        if (videoPlayerView != null) {
          trimView.setPointerVisible(false);
          presenter.updateTrimPosition(trimView.getStartTrim(), trimView.getEndTrim(), videoPlayerView.getStartTime());
        }
      }

      @Override
      public void onPlayCompleted() {
      }

      @Override
      public void onPlayPaused() {
      }

      @Override
      public void onSeekCompleted(int pos) {
        // Only a seek that follows a nudge reports the pointer, so other seeks do not send
        // duplicate updates.
        if (pendingPointerUpdate) {
          pendingPointerUpdate = false;
          presenter.updateTrimPosition(trimView.getStartTrim(), trimView.getEndTrim(), trimView.getPointerPosition());
        }
      }

      @Override
      public void onProgress(int playheadMillis, int totalDurationMillis, boolean endOfClip) {
        if (videoPlayerView != null) {
          // The timeline pointer follows the playhead during playback.
          trimView.setPointerPosition(playheadMillis);
        }
      }
    });
    videoPlayerView.initPlayer();

    // Posting defers the first-frame draw until after the current main-thread work, and it is
    // skipped if the player view is gone by then.
    rootView.post(new Runnable() {
      @Override
      public void run() {
        if (videoPlayerView != null) {
          videoPlayerView.showFirstFrame();
        }
      }
    });
  }

  @Override
  public void onTrimDragged(int newPosition) {
    if (videoPlayerView == null) {
      return;
    }

    stopPlayback();
    trimView.setPointerVisible(false);
    videoPlayerView.getPlayer().seekTo(newPosition);
    if (!doneButton.isEnabled()) {
      doneButton.setEnabled(true);
    }
  }

  @Override
  public void onTrimTouchEnded(int trimType, boolean trimStart) {
    // Any nudge report still pending is dropped because the current values are sent right here.
    pendingPointerUpdate = false;
    presenter.updateTrimPosition(trimView.getStartTrim(), trimView.getEndTrim(), trimView.getPointerPosition());
    if (videoPlayerView != null) {
      seekByTrimType(trimType, trimStart);
    }
  }

  @Override
  public void onTrimRangeChanged(int startTrim, int endTrim) {
    presenter.updateTrimRange(startTrim, endTrim);
  }

  @Override
  public void onPointerDragged(int pointerPosition) {
    if (videoPlayerView == null) {
      return;
    }

    stopPlayback();
    trimView.setPointerVisible(false);
    videoPlayerView.getPlayer().seekTo(pointerPosition);
    Logger.debug("seek to " + pointerPosition + "; time returned " + videoPlayerView.getPlayer().getCurrentPosition());
    if (!doneButton.isEnabled()) {
      doneButton.setEnabled(true);
    }
  }

  @Override
  protected void onPlayerReady(VideoPlayerView playerView) {
    addLayoutListener();
    VideoClip clip = getClip();
    if (clip != null) {
      presenter.loadClip(clip);
      trimView.loadClip(clip);
      setupPlayer(clip);
    }
  }

  void setupTrimView(int startTrimMillis, int endTrimMillis, int videoDurationMillis) {
    // The duration is set before the trims, and the listener is attached before setStartTrim and
    // setEndTrim run.
    trimView.setLongTouchEnabled(true);
    trimView.setDuration(videoDurationMillis);

    trimView.setTrimViewListener(this);
    trimView.setStartTrim(startTrimMillis);
    trimView.setEndTrim(endTrimMillis);

    previousFrameButton.setOnContinuousClickListener(() -> nudgeBack());
    nextFrameButton.setOnContinuousClickListener(() -> nudgeForward());
  }

  void setCaptions(String start, String duration, String end) {
    trimCaptionLeftTextView.setText(start);
    trimCaptionCenterTextView.setText(duration);
    trimCaptionRightTextView.setText(end);
  }

  void openClip(VideoClip clip) {
    // Acts only when a clip is pending and no player view exists yet. The posted setup is skipped
    // if the fragment has been detached before it runs.
    if (getPendingClip() != null && videoPlayerView == null) {
      initVideoPlayer(clip, null);

      rootView.post(() -> {
        if (isAdded()) {
          setupPlayer(clip);
          setTrimEnabled(true);
        }
      });
    }
  }

  /**
   * Deactivates the previous button and activates this one. It then stops playback and asks the
   * presenter to apply the trim type to the current range.
   */
  private void selectTrimType(View button, int trimType) {
    if (selectedButton != null) {
      selectedButton.setActivated(false);
    }
    button.setActivated(true);
    selectedButton = button;
    stopPlayback();
    presenter.applyTrimAt(trimType, trimView.getStartTrim(), trimView.getEndTrim());
  }

}
