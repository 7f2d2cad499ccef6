/*
 * Editor screen for changing one clip's playback speed. onPlayerReady loads the active project and
 * clip, then sets up the trim timeline, an embedded MoviePlayerFragment and the speed seek bar.
 * The helper listener classes and the timeline callbacks share the speed field, the views, handler
 * and seekRunnable to preview speed and trim range in the player. Done runs applySpeed, which
 * closes unchanged at 1x and otherwise checks free storage, then runs SpeedAdjustTask. That task
 * renders the clip in the background with the speed and trim bounds, rewrites the clip and
 * project, and finishes, or reports the error and rebuilds the player.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.speedvideo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline.TrimVideoTimelineView;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment.MoviePlayerFragment;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import unnamed.AudioTrackLoader;
import unnamed.ProjectManager;
import unnamed.EditFragment;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.SpeedChangeParams;
import unnamed.StorageUtils;
import unnamed.TimeFormatter;
import unnamed.VideoExporter;

/**
 * Registered as the timeline's TrimViewListener in setupTrimView, so handle drags, range changes
 * and touch ends drive the player.
 */
public class SpeedVideoFragment extends EditFragment implements TrimVideoTimelineView.TrimViewListener {

    /**
     * View fields are filled by SpeedVideoFragment_ViewBinding and set back to null by its unbind;
     * they are package-private so the binding and listener classes can reach them.
     */
    ViewGroup rootView;
    ViewGroup adViewGroup;
    SeekBar adjustSpeedSeekBar;
    TrimVideoTimelineView trimView;
    TextView mTvSpeedValue;
    TextView trimCaptionLeftTextView;
    TextView trimCaptionCenterTextView;
    TextView trimCaptionRightTextView;
    View doneButton;

    /**
     * Null until showPlayer runs and again after removeMoviePlayer, so every player access first
     * checks it.
     */
    MoviePlayerFragment moviePlayer;
    private VideoProject project;
    private VideoClip clip;
    private Unbinder unbinder;
    /**
     * Created with the fragment and bound to that thread's looper; the delayed startPlayback calls
     * and seekRunnable run through it.
     */
    Handler handler = new Handler();
    Runnable seekRunnable;
    /**
     * Written by SpeedSeekBarListener and read by the render task; 1.0f means unchanged.
     */
    float speed = 1.0f;
    /**
     * Trim bounds are captured from the timeline in applySpeed and read later by SpeedAdjustTask
     * on its background thread.
     */
    private int startTrim;
    private int endTrim;

    private void applySpeed() {
        // Playback is paused and the trim bounds captured before any rendering, so the task sees a
        // fixed range.
        pausePlayback();
        startTrim = trimView.getStartTrim();
        endTrim = trimView.getEndTrim();

        Logger.d("applied speed " + speed);
        // Progress 50 maps to exactly 1.0f, so this exact comparison holds there; no render runs,
        // and a trim change made alone is not applied.
        if (speed == 1.0f) {
            cancelEditing();
        } else {
            // Processing needs free storage of 1.2 times the expected size of the new clip
            double freeSpaceMb = StorageUtils.getFreeSpaceMb();
            // For example, a 100 MB clip at 2x needs 100 * 1.2 / 2 = 60 MB free; at 0.5x it needs
            // 240 MB.
            double estimatedNewClipSizeMb = clip.calculateFilesizeInMb() * 1.2 / speed;
            if (freeSpaceMb < estimatedNewClipSizeMb) {
                // With too little space, the warning's positive button, handled by
                // ConfirmSpeedListener, still lets the user start the render.
                DialogHelper.createDialogWithTitleRes(
                        getActivity(),
                        R.string.str_warning,
                        R.string.str_error_not_free_memory,
                        new ConfirmSpeedListener(this)
                );
            } else {
                new SpeedAdjustTask().execute();
            }
        }
    }

    private void setupSeekBar() {
        adjustSpeedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
    }

    private void setupTrimView() {
        // The timeline starts on the whole clip, from 0 to its duration, and the captions are
        // filled from those bounds.
        trimView.setLongTouchEnabled(true);
        trimView.setDuration(clip.getDuration());
        trimView.setTrimViewListener(this);
        trimView.setStartTrim(0);
        trimView.setEndTrim(clip.getDuration());

        updateCaptions(trimView.getStartTrim(), trimView.getEndTrim());
    }

    /**
     * Must run before the timeline and player are built, since both read project and clip.
     */
    private void loadProjectAndClip() {
        project = VideoProjectScope.getInstance().getActiveProject(getActivity());
        if (project == null) {
            Logger.e(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            cancelEditing();
        }
        clip = getVideoClip();
    }

    private void pausePlayback() {
        // Also cancels a pending seekRunnable, so it cannot jump the pointer back after the user
        // has taken over.
        handler.removeCallbacks(seekRunnable);
        if ((moviePlayer != null) && moviePlayer.isPlaying()) {
            moviePlayer.pausePlayback();
        }
    }

    private void removeMoviePlayer() {
        try {
            // removeFragment uses commit(), which can throw once the activity state is saved; that
            // exception is logged here and moviePlayer then stays set.
            removeFragment(moviePlayer);
            moviePlayer = null;
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void startPlayback() {
        // Checked again because this call is posted with a delay and may run after the player has
        // been removed.
        if (moviePlayer != null && moviePlayer.getPlayer() != null) {
            moviePlayer.startPlayback();
        }
    }

    private void setControlsEnabled(boolean enable) {
        if (enable) {
            trimView.resumeTimeline();
        } else {
            trimView.pauseTimeline();
        }
        doneButton.setEnabled(enable);
    }

    /**
     * When isPlaying is true, playback restarts from the trim start after 300 ms, and seekRunnable
     * is rescheduled to pull back to the start after 2000. Otherwise it plays the tail: with start
     * 2000 and end 10000 it seeks to 8000; with start 9000 the value 8000 is clamped up to 9000.
     */
    private void onTrimPlayChanged(boolean isPlaying) {
        if (moviePlayer == null) {
            return;
        }
        if (isPlaying) {
            onPointerDragged(trimView.getStartTrim());
            handler.postDelayed(this::startPlayback, 300);
            handler.removeCallbacks(seekRunnable);
            handler.postDelayed(seekRunnable, 2000);
        } else {
            int trimEnd = trimView.getEndTrim();
            int min = trimEnd - 2000;
            if (min < trimView.getStartTrim()) {
                min = trimView.getStartTrim();
            }
            onPointerDragged(min);
            handler.postDelayed(this::startPlayback, 300);
        }
    }

    /**
     * Builds a new player each time, including after a failed or cancelled render, and carries
     * over the current speed so the preview matches the seek bar. Playback callbacks go to
     * PlayerCallback.
     */
    protected void showPlayer() {
        moviePlayer = new MoviePlayerFragment();
        moviePlayer.setProject(project);
        moviePlayer.setClip(clip);
        setPlaybackSpeed(speed);
        moviePlayer.setListener(new PlayerCallback(this));
        replaceFragment(R.id.movie_player_frame, moviePlayer);
        setControlsEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so callbacks that arrive later see null views; calling
        // unbind twice throws.
        unbinder.unbind();
        Logger.d("on destroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("on pause");
        // The timeline is paused and resumed along with the fragment's lifecycle.
        trimView.pauseTimeline();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("on resume");
        trimView.resumeTimeline();
    }

    public void onClickCancel() {
        cancelEditing();
    }

    public void onClickDone() {
        applySpeed();
    }

    @Override
    protected ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.str_adjust_clip_speed);
    }

    @Override
    protected void onClose() {
        // The timeline is paused before the superclass closes, and the player is removed
        // afterwards.
        trimView.pauseTimeline();
        super.onClose();
        removeMoviePlayer();
    }

    public static SpeedVideoFragment newInstance(int clipId) {
        SpeedVideoFragment trimVideoFragment = new SpeedVideoFragment();
        // The clip id travels in the fragment arguments through EditFragment.setArgsForClipId.
        EditFragment.setArgsForClipId(trimVideoFragment, clipId);
        return (SpeedVideoFragment) trimVideoFragment;
    }

    @Override
    public void onPointerDragged(int newPosition) {
        if (moviePlayer != null) {
            // pausePlayback also drops a pending seekRunnable. Errors from seeking, such as a
            // missing underlying player, are logged and not thrown.
            pausePlayback();
            try {
                moviePlayer.getPlayer().seekTo(newPosition);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i("Adjust Clip Speed page");
        // Done stays disabled until the user first moves the speed seek bar.
        doneButton.setEnabled(false);

        // Scheduled by onTrimPlayChanged: it jumps the preview back to the trim start and hides
        // the pointer.
        seekRunnable = () -> {
            if (moviePlayer != null) {
                onPointerDragged(trimView.getStartTrim());
                trimView.setPointerVisible(false);
            }
        };
    }

    @Override
    public void onStartTrimDragged(int newPosition) {
        if (moviePlayer == null) {
            return;
        }
        pausePlayback();
        trimView.setPointerVisible(false);
        try {
            // The new start bound goes to setVolumeLeft, and the player seeks there so the preview
            // shows the frame under the handle.
            moviePlayer.setVolumeLeft(newPosition);
            moviePlayer.getPlayer().seekTo(newPosition);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558499, container, false);
        // ButterKnife.bind builds SpeedVideoFragment_ViewBinding, which fills the view fields and
        // the click listeners; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onPlayerReady(VideoPlayerView playerView) {
        // Order matters: the project and clip must load before the timeline and player use them,
        // and the player exists before the seek bar starts sending speeds.
        loadProjectAndClip();

        setupEditorViews();

        trimView.loadClip(clip);
        showPlayer();
        setupTrimView();
        setupSeekBar();
    }

    /**
     * Callers must make sure moviePlayer is non-null; the new speed takes effect only after
     * apply().
     */
    void setPlaybackSpeed(float speed) {
        moviePlayer.getPlayState().setSpeed(speed);
        moviePlayer.getPlayState().apply();
    }

    private void replaceFragment(int containerViewId, Fragment fragment) {
        // Skipped while the activity is finishing or destroyed; commitAllowingStateLoss avoids the
        // exception that commit throws after the state is saved.
        if (fragment != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
            mFragmentTransaction.replace(containerViewId, fragment);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void updateCaptions(int left, int right) {
        trimCaptionLeftTextView.setText(TimeFormatter.formatTime(left));
        // The centre caption shows the selected length: for left 1500 and right 6000 it formats
        // 4500.
        trimCaptionCenterTextView.setText(TimeFormatter.formatTime(right - left));
        trimCaptionRightTextView.setText(TimeFormatter.formatTime(right));
    }

    @Override
    public void onEndTrimDragged(int newPosition) {
        if (moviePlayer == null) {
            return;
        }
        pausePlayback();
        trimView.setPointerVisible(false);
        try {
            // Mirrors onStartTrimDragged for the end handle, using setVolumeRight.
            moviePlayer.setVolumeRight(newPosition);
            moviePlayer.getPlayer().seekTo(newPosition);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void removeFragment(Fragment fragment) {
        if (fragment != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
            mFragmentTransaction.remove(fragment);
            mFragmentTransaction.commit();
        }
    }

    @Override
    public void onTrimRangeChanged(int left, int right) {
        if (moviePlayer != null && moviePlayer.getPlayer() != null) {
            // The bounds go to the player only when it has an underlying player, while the
            // captions update in every case.
            moviePlayer.setVolumeLeft(left);
            moviePlayer.setVolumeRight(right);
        }
        updateCaptions(left, right);
    }

    @Override
    public void onTrimTouchEnded(int currentPosition, boolean isPlaying) {
        onTrimPlayChanged(isPlaying);
    }

    String formatSpeed(float speed) {
        // One decimal with a dot separator in any locale, for example 2.0 becomes 2.0x.
        return String.format(Locale.US, "%.1fx", speed);
    }

    /**
     * Renders the clip at the chosen speed off the UI thread. It holds the dialog it shows, the
     * exporter that the cancel listener may flag, and the first failure, which onPostExecute reads
     * to pick between finishing and an error dialog.
     */
    class SpeedAdjustTask extends AsyncTask<Void, Integer, String> {

        private ProgressDialog progressDialog;
        private VideoExporter exporter;
        private Exception error;

        @Override
        protected String doInBackground(Void... voids) {
            ProjectManager.getInstance().cacheProject(project);
            String outputFile = null;
            try {
                SpeedChangeParams params = new SpeedChangeParams(speed, startTrim, endTrim);
                // The output path is built from the project id with an empty name.
                outputFile = FileUtils.getProjectVideoPath(project.getId(), "");

                exporter = VideoExporter.create(getActivity(), project);
                exporter.setSingleClipMode(true);
                exporter.setOverwriteOutput(true);
                exporter.setSpeedParams(params);
                exporter.setOutputPath(outputFile);
                exporter.setWatermarkEnabled(false);
                exporter.setSaveToGallery(false);
                // Exporter progress reaches onProgressUpdate on the UI thread through
                // publishProgress.
                exporter.setProgressListener(progress -> publishProgress(progress));
                exporter.render(clip);

                // Once the task is cancelled, none of the clip or project updates below run.
                if (!isCancelled()) {

                    boolean result = new File(outputFile).exists();
                    Logger.d("adjust speed action time " + startTrim + " - " + endTrim + "; result = ");
                    if (!result) {
                        // A missing output file is thrown so it takes the same error path as a
                        // failed render.
                        throw new FileNotFoundException("Output file doesn't exist.");
                    }

                    // Runs while the clip still has its old duration, so decreaseDuration
                    // subtracts the old length before setDuration stores the one measured from the
                    // new file.
                    project.deleteClipFramesIfNotUsed(clip);
                    project.decreaseDuration(clip.getDuration());

                    int newVideoDuration = (int) MediaInfo.getDuration(outputFile);
                    Logger.d("new video clip duration %d", newVideoDuration);
                    clip.setDuration(newVideoDuration);
                    clip.setFile(outputFile);
                    clip.setServiceFile(true);
                    clip.updateVideoSize();
                    VideoClipManager.generateVideoFrames(clip);
                    clip.update();

                    project.recountVideoDurationAndFrames();

                    // The project's audio tracks are reloaded after the clip's timing has changed.
                    AudioTrackLoader audioLoader = new AudioTrackLoader();
                    audioLoader.setProject(project);
                    audioLoader.load();

                    // Logs the action with the speed and the clip id, for example " SPEEDx2.0[7]"
                    // for a clip with id 7.
                    DatabaseHelper.getInstance(getContext()).projectInfoDao().addAction(project, " SPEEDx" + speed
                            + "[" + clip.getId() + "]");
                }

            } catch (Exception e) {
                // The error is stored even after a user cancel, but it is logged only when the
                // exporter was not cancelled.
                DatabaseHelper.getInstance().projectInfoDao().addError(project, Log.getStackTraceString(e));
                error = e;

                if (exporter == null || !exporter.isCancelled()) {
                    Logger.e(e);
                }

                // Removes any partial output so a failed render leaves no temp file behind; a
                // file the clip already points at stays.
                if (outputFile != null && !outputFile.equals(clip.getFile())) {
                    FileUtils.deleteFile(outputFile);
                }
            }
            Logger.d("finish before cancelled");
            // Always returns null; the outcome is carried by the error field.
            return null;
        }

        @Override
        protected void onPostExecute(String resultVideoPath) {
            // Nothing is touched once the activity is gone.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (error == null) {
                finishEditing();
            } else {
                DialogHelper.showErrorDialogAndReport(getActivity(), error);

                // The player was removed in onPreExecute, so a failed render rebuilds it for
                // further editing.
                if (moviePlayer == null) {
                    showPlayer();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            // The dialog can be cancelled by back or by its Cancel button, but not by touching
            // outside. Cancelling interrupts the task and flags the exporter if it has been
            // created; cancel(true) alone is enough for the isCancelled check in doInBackground.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.str_cancel), (dialog, which) -> dialog.cancel());
            progressDialog.setOnCancelListener(l -> {
                cancel(true);
                if (exporter != null) {
                    exporter.setCancelled(true);
                }
            });
            progressDialog.setMessage(getString(R.string.str_progress_processing));
            progressDialog.show();
            // The player is removed and the controls disabled while rendering; onPostExecute or
            // onCancelled brings a player back.
            removeMoviePlayer();
            setControlsEnabled(false);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The value comes from the exporter's progress listener.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onCancelled(String resultVideoPath) {
            super.onCancelled(resultVideoPath);
            // AsyncTask calls this instead of onPostExecute after a cancel, and the player is
            // rebuilt only if the fragment is still attached.
            if (isAdded() && moviePlayer == null) {
                showPlayer();
            }
        }
    }
}
