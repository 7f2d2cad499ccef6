/*
 * Lets the user tune six picture adjustments (brightness, contrast, hue, saturation, vibrance,
 * shadows) on one clip of the active project, then re-renders that clip with them. When the player
 * is ready, onPlayerReady loads the project and clip, creates a SamplerFilter and an
 * AdjustmentFilter built over it, gives the SamplerFilter to the player and preselects brightness.
 * The seek bar then writes progress into whichever adjustment onFilterClicked selected. Done leads
 * through startAdjustment to ExportTask, which renders the clip through the same SamplerFilter to
 * a new file, repoints the clip at it and saves the project.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adjustdisplay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.AdjustmentFilter;
import unnamed.EditFragment;
import unnamed.FeatureGate;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.ProjectManager;
import unnamed.SamplerFilter;
import unnamed.ShaderType;
import unnamed.VideoExporter;

public class AdjustDisplayFragment extends EditFragment {

    //view
    ViewGroup mRootView;

    ViewGroup adViewGroup;


    SeekBar mSeekBar;

    /**
     * Bound to the brightness button; onPlayerReady passes it to onFilterClicked so brightness is
     * selected and highlighted when the screen opens.
     */
    View brightnessButton;

    /**
     * Disabled in onActivityCreated and enabled by SeekBarListener only on the first change the
     * user makes, so Done stays off until something was adjusted.
     */
    View doneButton;

    //logic proverties
    private VideoProject project;
    private VideoClip clip;
    /**
     * One instance serves both the preview (setBackgroundFilter) and the export (setFilter), so
     * the rendered file uses the filter the user previewed; created in onPlayerReady.
     */
    private SamplerFilter sourceTexture;
    private Unbinder buttonUnbinder;
    private View selectedFilterView;


    /**
     * The adjustment the seek bar edits; changed only by onFilterClicked and read by
     * SeekBarListener on every progress change.
     */
    AdjustmentFilter.Adjustment selectedAdjustment = AdjustmentFilter.Adjustment.BRIGHTNESS;
    /**
     * Null until onPlayerReady; setupSeekBar, onFilterClicked, startAdjustment, getAdjustmentValue
     * and SeekBarListener use it without a null check, so they assume the player is ready.
     */
    AdjustmentFilter adjustmentFilter;


    /**
     * Finish editing.
     */
    public void onClickCancel() {
        finishEditing();
    }

    void onClickDone() {
        startAdjustment();
    }

    @Override
    protected String getTitle() {
        return getString(2131755047);
    }

    @Override
    protected ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    /**
     * The initial value is set before the listener is attached, so it does not call back into
     * adjustmentFilter; brightness matches the default selectedAdjustment.
     */
    private void setupSeekBar() {
        mSeekBar.setProgress(adjustmentFilter.getProgress(AdjustmentFilter.Adjustment.BRIGHTNESS));
        mSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    /**
     * Both checks call finishEditing without returning, so findClip runs in every case and clip is
     * set from it.
     */
    private void loadProjectAndClip() {
        project = VideoProjectScope.getInstance().getActiveProject(getActivity());
        if (project == null) {
            Logger.logError(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            finishEditing();
        }

        if (videoPlayerView == null) {
            finishEditing();
        }

        clip = findClip();
    }

    /**
     * If the filter is not ready the screen is left with nothing rendered. Otherwise the player is
     * paused and reset, and free space is compared with the clip's size in MB: with 300 MB free
     * and a 450 MB clip a confirmation dialog appears, while with 500 MB free ExportTask starts at
     * once.
     */
    private void startAdjustment() {
        if (!adjustmentFilter.isReady()) {
            finishEditing();
        } else {
            //reset player state
            if (videoPlayerView != null) {
                videoPlayerView.pause();
                resetPlayerState();
            }

            //check available space
            if (FeatureGate.getAvailableSpaceMb() < clip.calculateFilesizeInMb()) {

                DialogHelper.createDialogWithTitleRes(
                        getActivity(),
                        2131755069,
                        2131755273,
                        new ExportConfirmListener(this)
                );

            } else {
                new ExportTask().execute();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558489, container, false);
        // Fills the bound view fields and click listeners; the Unbinder is kept so onDestroyView
        // can release them.
        buttonUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        buttonUnbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logInfo("Adjust Display page");
        doneButton.setEnabled(false);
    }

    /**
     * Order matters: the project and clip must be loaded before applyPlayerSettings hands the clip
     * to the player, and adjustmentFilter must exist before setupSeekBar and onFilterClicked read
     * it.
     */
    @Override
    protected void onPlayerReady(VideoPlayerView playerView) {
        //load project
        loadProjectAndClip();

        //create filter
        sourceTexture = new SamplerFilter(ShaderType.SAMPLER_EXTERNAL_OES);
        adjustmentFilter = new AdjustmentFilter(sourceTexture);
        // Pushes the six values currently held by adjustmentFilter into sourceTexture before the
        // player receives it.
        applyAdjustments(sourceTexture);


        //load clip into player
        applyPlayerSettings(true);

        //setup seek bar
        setupSeekBar();

        onFilterClicked(brightnessButton);

        mRootView.post(new ShowFrameRunnable(this, playerView));
    }

    private float getAdjustmentValue(AdjustmentFilter.Adjustment adjustment) {
        return adjustmentFilter.getValue(adjustment);
    }


    public static AdjustDisplayFragment newInstance(int index) {
        AdjustDisplayFragment fragment = new AdjustDisplayFragment();
        EditFragment.putArguments(fragment, index);
        return fragment;
    }


    /**
     * Moves the highlight from the previous button to this one, maps the view id to an adjustment
     * and moves the seek bar to that adjustment's stored progress; an unknown id keeps the
     * previous selectedAdjustment. Example: with the bar at 70 on brightness and contrast stored
     * at 50, choosing contrast moves the bar to 50, onProgressChanged fires with fromUser false
     * and writes 50 back into contrast.
     */
    void onFilterClicked(View view) {
        if (selectedFilterView != null) {
            selectedFilterView.setActivated(false);
        }

        view.setActivated(true);
        switch (view.getId()) {
            case R.id.filter_brightness:
                selectedAdjustment = AdjustmentFilter.Adjustment.BRIGHTNESS;
                break;
            case R.id.filter_contrast:
                selectedAdjustment = AdjustmentFilter.Adjustment.CONTRAST;
                break;
            case R.id.filter_hue:
                selectedAdjustment = AdjustmentFilter.Adjustment.HUE;
                break;
            case R.id.filter_saturation:
                selectedAdjustment = AdjustmentFilter.Adjustment.SATURATION;
                break;
            case R.id.filter_vibrance:
                selectedAdjustment = AdjustmentFilter.Adjustment.VIBRANCE;
                break;
            case R.id.filter_shadows:
                selectedAdjustment = AdjustmentFilter.Adjustment.SHADOWS;
                break;
        }

        mSeekBar.setProgress(adjustmentFilter.getProgress(selectedAdjustment));
        selectedFilterView = view;
    }

    private void applyAdjustments(SamplerFilter sourceTexture) {
        sourceTexture.setAdjustments(
                getAdjustmentValue(AdjustmentFilter.Adjustment.BRIGHTNESS),
                getAdjustmentValue(AdjustmentFilter.Adjustment.CONTRAST),
                getAdjustmentValue(AdjustmentFilter.Adjustment.HUE),
                getAdjustmentValue(AdjustmentFilter.Adjustment.SATURATION),
                getAdjustmentValue(AdjustmentFilter.Adjustment.VIBRANCE),
                getAdjustmentValue(AdjustmentFilter.Adjustment.SHADOWS)
        );
    }

    /**
     * Does nothing unless the fragment is active and a player exists. Otherwise it loads clip with
     * sourceTexture as its filter, loops it, hides the overlay and prepares; playback itself
     * starts in PlaybackStartRunnable once the UI queue reaches it.
     */
    void applyPlayerSettings(boolean autoPlay) {
        if (isFragmentActive() && videoPlayerView != null) {
            videoPlayerView.setGlPlayerListener(null);
            videoPlayerView.setControlsEnabled(true);
            videoPlayerView.setAutoPlay(autoPlay);
            videoPlayerView.setLooping(true, true);
            videoPlayerView.setOverlayVisible(false);
            videoPlayerView.setClip(clip);
            videoPlayerView.setBackgroundFilter(sourceTexture);
            videoPlayerView.prepare();

            mRootView.post(new PlaybackStartRunnable(this));
        }
    }

    /**
     * Reload the clip into the player.
     */
    private void preparePlayer(boolean resumeOnReady) {
        // Skipped when there is no editor; otherwise PlaybackListener reapplies the player
        // settings once the clip is loaded, using resumeOnReady as autoPlay.
        if (getEditor() != null) {
            loadClipIntoPlayer(clip, new PlaybackListener(this, resumeOnReady));
        }
    }

    /**
     * AsyncTask class for rendering the clip with the display adjustments applied.
     */
    class ExportTask extends AsyncTask<Void, Integer, String> {
        /**
         * Created in onPreExecute on the UI thread; doInBackground makes it non-cancelable once
         * the clip starts being rewritten.
         */
        private ProgressDialog progressDialog;
        /**
         * Set by doInBackground on any failure; onPostExecute shows it instead of completing.
         */
        private Exception error;
        /**
         * Assigned in doInBackground and read by the cancel listener on the UI thread, where it is
         * still null if the user cancels before VideoExporter.create returns.
         */
        private VideoExporter exporter;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Runs for the back key and for the negative button. cancel(true) interrupts the
                // background thread, and AsyncTask then skips onPostExecute; the exporter is
                // stopped if it exists, the clip is reloaded without autoplay, and play resumes
                // the preview 500 ms later.
                progressDialog.setOnCancelListener(dialog -> {
                    Logger.logDebug("cancel adjust display progress");
                    cancel(true);
                    VideoExporter exporter = this.exporter;
                    if (exporter != null) {
                        exporter.stop(true);
                    }
                    preparePlayer(false);
                    videoPlayerView.postDelayed(() -> {
                        if (videoPlayerView != null) {
                            videoPlayerView.play();
                        }
                    }, 500L);
                });
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131755096),
                        (dialog, id) -> dialog.cancel());
                progressDialog.setMessage(getString(2131755048));
                progressDialog.show();
            }


            @Override
            protected String doInBackground(Void... params) {
                ProjectManager.getInstance().cacheProject(project);
                String outputPath = null;
                try {
                    outputPath = FileUtils.getProjectVideoPath(project.getId(), "");
                    exporter = VideoExporter.create(getActivity(), project);
                    exporter.setHighQuality(true);
                    exporter.setFilter(sourceTexture);
                    exporter.setImageClip(clip.getType() == VideoClip.TYPE_VIDEO);
                    exporter.setOutputPath(outputPath);
                    exporter.setAudioEnabled(false);
                    exporter.setProgressCallback(new ExportProgressListener(this));
                    exporter.setClip(clip);

                    if (!isCancelled()) {
                        //check output file exist
                        File outputFile = new File(outputPath);
                        // A missing output is turned into an exception so the catch block records
                        // it as the task's error.
                        if (!outputFile.exists()) {
                            throw new FileNotFoundException("Output file doesn't exist.");
                        }

                        //update progress dialog state
                        progressDialog.setCancelable(false);

                        //update clip
                        project.deleteClipFramesIfNotUsed(clip);

                        // From here the clip is switched to the new file: unused old frames are
                        // dropped first, then the file, service flag and video size are set,
                        // frames are regenerated, the clip and project durations are saved, and
                        // the project info row is updated with a DISPLAY tag carrying the clip id.
                        clip.setFile(outputPath);
                        clip.setServiceFile(true);
                        clip.updateVideoSize();

                        //generate clip frames
                        VideoClipManager.generateVideoFrames(clip);

                        //update database
                        clip.update();

                        //recount duration
                        project.recountVideoDurationAndFrames();
                        DatabaseHelper.getInstance().projectInfoDao().updateProjectInfo(project," DISPLAY["+clip.getId()+"]");
                    }
                } catch (Exception e) {
                    // The failure is kept for onPostExecute and the output path removed, unless the
                    // clip already points at it.
                    // outputPath is still null if getProjectVideoPath threw.
                    error = e;
                    if (outputPath != null && !outputPath.equals(clip.getFile())) {
                        FileUtils.deleteFile(outputPath);
                    }
                }
                return null;
            }

            /**
             * Lets the renderer's progress callback publish progress.
             */
            void reportProgress(int progress) {
                publishProgress(progress);
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                progressDialog.setProgress(progress[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                // Nothing is shown when the activity is gone or destroyed, so a late finish after
                // leaving the screen does no UI work.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (error == null) {
                        onExportComplete();
                    } else {
                        DialogHelper.showErrorDialogAndReport(getActivity(), error);
                    }
                }
            }


        }
}
