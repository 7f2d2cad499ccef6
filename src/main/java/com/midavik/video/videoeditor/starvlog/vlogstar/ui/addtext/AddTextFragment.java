/*
 * Lets the user edit one subtitle's timing and style inside the editor, and reports every change
 * through a SubtitleBarListener that the host activity supplies. setSubtitle is expected to run
 * before onActivityCreated, because setupViews and the initial toggles read the values it sets.
 * setSubtitle also sets the working values trimStart, trimEnd, trimDuration, fadeApplied and
 * outlineApplied, which the trim and timeline listener classes later write directly. Done reports
 * the working values. Cancel, or stopping editing without a commit, copies the snapshot back and
 * reports the values captured in setSubtitle.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.addtext;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.sql.SQLException;

import unnamed.EditFragment;
import unnamed.FragmentHelper;
import unnamed.Logger;
import unnamed.TimeFormatter;

public class AddTextFragment extends EditFragment {

    View timelinePlaceholderView;

    View editStyleLayout;
    View editDurationLayout;

    View editStyleButton;
    View editDurationButton;
    View outlineButton;
    View fadeButton;

    TrimTimelineView trimTimelineView;
    TextView startTrimTimeTextView;
    TextView endTrimTimeTextView;

    /**
     * Set by Done, Cancel and notifyChanged so that onStopEditing skips the rollback;
     * onStopEditing clears it again afterwards.
     */
    private boolean committed = false;
    private Unbinder unbinder;

    private SubtitleBarListener listener;

    /**
     * subtitle is edited in place; originalSubtitle is the copy taken in setSubtitle that
     * saveSubtitle copies back.
     */
    private SubtitleData subtitle, originalSubtitle;

    VideoProject videoProject;
    private boolean isNewSubtitle;
    /**
     * Makes applyTrimPositions run only on the first opening of the duration pane after
     * setSubtitle, so later openings keep the handles where they were left.
     */
    private boolean trimPositionsSet;

    private FragmentHelper helper;

    /**
     * Values captured in setSubtitle; the rollback reports these, not the working trim values.
     */
    private long startTime;
    private int duration;
    private boolean fadeEnabled;
    private boolean outlineEnabled;

    /**
     * Working timing, passed to the listener as startMs and durationMs; the trim and timeline
     * listeners rewrite these fields directly.
     */
    long trimStart, trimEnd;
    int trimDuration;

    /**
     * Mirror the activation of the outline and fade buttons after each toggle.
     */
    private boolean outlineApplied, fadeApplied;

    /**
     * Raised just before a scroll started from code, so that
     * SubtitleTrimListener.onPositionChanged ignores the callback that follows.
     */
    boolean skipTrimCallback;
    /**
     * Kept so the same instance can be removed in onDestroyView.
     */
    private VideoTimelineView.TimelineListener timelineListener;

    @Override protected String getTitle() {
        return getString(2131755529);
    }

    @Override protected void onStopEditing() {
        super.onStopEditing();
        // Without a commit, leaving the editor rolls the subtitle back; the flag is then reset so
        // the next session starts uncommitted.
        if (!committed) {
            saveSubtitle();
        }
        committed = false;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        helper = new FragmentHelper();

        loadActiveProject();
        // loadActiveProject has already asked the editor to close, so the views are left unwired.
        if (videoProject == null) {
            return;
        }
        setupViews();

        // Each toggle flips its button and copies the new state into the applied flag; false only
        // restores the look and reports nothing to the listener.
        if (outlineApplied) {
            toggleOutline(false);
        }
        if (fadeApplied) {
            toggleFade(false);
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SubtitleBarListener; otherwise attaching fails with
            // a message that names the activity.
            listener = (SubtitleBarListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SubtitleBarListener");
        }
    }

    @Override public View
    onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(2131558488, container, false);
        // Fills the package-private view fields through AddTextFragment_ViewBinding; the Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override protected void attachPlayer(VideoPlayerView player) {
        videoPlayerView = player;
    }

    /**
     * Stores the subtitle to edit together with a copy of its original state.
     *
     * @param subtitle subtitle to edit
     */
    public void setSubtitle(SubtitleData subtitle) {
        if (subtitle == null) return;

        // This snapshot is taken before any editing and is what saveSubtitle copies back.
        originalSubtitle = new SubtitleData(subtitle);

        trimPositionsSet = false;

        startTime = subtitle.getStartTime();
        duration = subtitle.getDuration();
        fadeEnabled = subtitle.isFade();
        outlineEnabled = subtitle.isOutlined();

        // An empty subtitle counts as new: it opens in the duration pane and is deleted on
        // rollback.
        isNewSubtitle = subtitle.isEmpty();

        this.subtitle = subtitle;

        // Example: startTime 5000 and duration 3000 give trimStart 5000, trimEnd 8000 and
        // trimDuration 3000.
        trimStart = startTime;
        trimEnd = trimStart + duration;
        trimDuration = duration;

        fadeApplied = fadeEnabled;
        outlineApplied = outlineEnabled;
    }

    private void setupViews() {
        startTrimTimeTextView.setText(TimeFormatter.formatTime(startTime));
        endTrimTimeTextView.setText(TimeFormatter.formatTime(startTime + duration));

        trimTimelineView.setTrimViewListener(new SubtitleTrimListener(this));
        timelineListener = new SubtitleTimelineListener(this);

        // Registers for main timeline scrolls so the trim window follows them; the same instance
        // is removed in onDestroyView.
        getEditor().getTimelineView().addTimelineListener(timelineListener);

        // New subtitles open on timing and existing ones on style.
        if (isNewSubtitle) {
            onClickEditDurationButton();
        } else {
            onClickEditStyleButton();
        }

        updateTrimTimeline();
    }

    private void updateTrimTimeline() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Half the screen width in pixels, for example 540 on a 1080-pixel display, is passed to
        // setFrames as the strip offset.
        int trimTimelineOffsetPx = screenSize.x / 2;
        trimTimelineView.setFrames(getEditor().getFrames(), trimTimelineOffsetPx, false);
    }

    private void applyTrimPositions() {
        trimPositionsSet = true;
        // A position recorded by SubtitleTimelineListener, which is non-negative, wins over one
        // derived from startTime; -1 means none was recorded.
        float startTrimPosX = pendingStartPosX >= 0 ? pendingStartPosX
                : getEditor().timeToPosition(startTime);
        trimTimelineView.setStartTrimPosX(startTrimPosX);

        long end = startTime + duration;
        // The end is clamped to the project length; for example, start 9000 plus duration 3000 in
        // a 10000 project places the end handle at 10000.
        if (end > videoProject.getDuration()) {
            end = videoProject.getDuration();
        }

        {
            float endTrimPosX = pendingEndPosX >= 0 ? pendingEndPosX
                    :  getEditor().timeToPosition(end);
            trimTimelineView.setEndTrimPosX(endTrimPosX);
        }

        final float scrollTo = startTrimPosX;

        // The scroll is posted with a delay of 200 ms for a new subtitle and 0 otherwise; the
        // isAdded check drops it if the fragment left in the meantime.
        getView().postDelayed(() -> {
            if (!isAdded()) {
                return;
            }

            trimTimelineView.scrollToPosition((int) scrollTo);
        }, isNewSubtitle ? 200 : 0);
    }

    private void loadActiveProject() {
        videoProject = VideoProjectScope.getInstance().getActiveProject(getContext());
        // Reports the missing project and closes the editor; onActivityCreated then stops before
        // setupViews.
        if (videoProject == null) {
            Logger.report(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            closeEditor();
        }
    }

    // Restores the subtitle to its state before editing; a new subtitle is deleted first.
    private void saveSubtitle() {
        if (subtitle == null) {
            return;
        }

        if (isNewSubtitle) {
            try {
                // A failed delete is only logged, and the rollback still goes on.
                subtitle.delete();
            } catch (SQLException e) {
                Logger.log(e);
            }
        }

        subtitle.setDataFrom(originalSubtitle);

        // Reports the timing and style captured in setSubtitle, with canceled set to true.
        if (listener != null) {
            listener.onSubtitleSaved(subtitle, startTime, duration, fadeEnabled, outlineEnabled,
                    true);
        }
    }

    void onClickCancel() {
        // Set before saveSubtitle so that a following onStopEditing does not roll back a second
        // time.
        committed = true;
        saveSubtitle();
    }

    void onClickDone() {
        committed = true;
        // Reports the working values with canceled true, as Cancel does, but leaves the subtitle's
        // data unrestored.
        listener.onSubtitleSaved(subtitle, trimStart, trimDuration, fadeApplied, outlineApplied, true);
    }

    void onClickEditDurationButton() {
        editDurationButton.setActivated(true);
        editStyleButton.setActivated(false);

        editStyleLayout.setVisibility(View.INVISIBLE);
        editDurationLayout.setVisibility(View.VISIBLE);

        // The main timeline is disabled while trimming and the placeholder covers it; the style
        // pane reverses both.
        getEditor().setTimelineEnabled(false);
        timelinePlaceholderView.setVisibility(View.VISIBLE);

        if (!trimPositionsSet) {
            applyTrimPositions();
        }
    }

    void onClickEditStyleButton() {
        editStyleButton.setActivated(true);
        editDurationButton.setActivated(false);

        editDurationLayout.setVisibility(View.INVISIBLE);
        editStyleLayout.setVisibility(View.VISIBLE);

        getEditor().setTimelineEnabled(true);
        timelinePlaceholderView.setVisibility(View.INVISIBLE);
    }

    private void toggleOutline(boolean save) {
        // Reads the button's activation back into the applied flag, so the flag and the button
        // stay in step.
        outlineButton.setActivated(!outlineButton.isActivated());
        outlineApplied = outlineButton.isActivated();

        // canceled false tells the listener that editing goes on.
        if (save) {
            listener.onSubtitleSaved(subtitle, trimStart, trimDuration, fadeApplied, outlineApplied,
                    false);
        }
    }

    private void toggleFade(boolean save) {
        fadeButton.setActivated(!fadeButton.isActivated());
        fadeApplied = fadeButton.isActivated();

        if (save) {
            listener.onSubtitleSaved(subtitle, trimStart, trimDuration, fadeApplied, outlineApplied,
                    false);
        }
    }

    void onClickStyleOutline(View v) {
        toggleOutline(true);
    }

    void onClickStyleFade(View v) {
        toggleFade(true);
    }

    public void notifyChanged() {
        // Counts as a commit, so stopping the editor afterwards keeps the change instead of
        // restoring the snapshot.
        committed = true;
        if (listener != null) {
            listener.onSubtitleSaved(subtitle, trimStart, trimDuration, fadeApplied, outlineApplied,
                    false);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // The timeline listener is added on every setupViews and writes to bound views, so it is
        // removed before unbinding. The timeline that duration editing locked takes touches again.
        if (getEditor() != null && getEditor().getTimelineView() != null) {
            getEditor().getTimelineView().removeTimelineListener(timelineListener);
            getEditor().setTimelineEnabled(true);
        }

        // helper is created only in onActivityCreated, so it can be null here.
        if (helper != null) {
            helper.release();
        }
        // After this call every bound view field is null, so nothing may touch them.
        unbinder.unbind();
    }

    @Override public void onPause() {
        super.onPause();
        // The trim strip's loading follows the fragment's pause and resume.
        trimTimelineView.pauseLoading();
    }

    @Override public void onResume() {
        super.onResume();
        trimTimelineView.resumeLoading();
    }

    /**
     * Receives the subtitle edits made in this fragment.
     */
    public interface SubtitleBarListener {
        /**
         * Called when the subtitle's style or timing changes. {@code canceled} is {@code true}
         * when editing ends through {@code Done} or {@code Cancel}.
         *
         * @param subtitle edited subtitle
         */
        void onSubtitleSaved(SubtitleData subtitle, long startMs, int durationMs, boolean fadeEnabled,
                             boolean outlineEnabled, boolean canceled);
    }

    /**
     * -1 means no position has been recorded; SubtitleTimelineListener sets these and
     * applyTrimPositions prefers them.
     */
    float pendingStartPosX = -1f, pendingEndPosX = -1f;
}
