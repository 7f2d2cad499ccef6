/*
 * Drives the save-and-share screen. Each public share entry stores a numeric shareMethod in a
 * field, runs its own checks and calls exportVideo. exportVideo copies the view's frame rate,
 * quality and bitrate into exportParams, then starts either one ExportTaskHost or a queue of
 * trimmed chunk hosts that run one after another. The completion callbacks clear exportTask and
 * route the result by shareMethod back to the SaveView. GIFs take a separate path through
 * startGifEncode: captured frames go to a GifExporter, and for boomerang output a background task
 * then adds the buffered frames. attachView must run before any other call, because it creates
 * exportParams, settings and the consent helper, and initProject must supply the project before
 * any share entry reads it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GifExportSettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.Analytics;
import unnamed.AppComponents;
import unnamed.ConsentHelper;
import unnamed.DeviceUtils;
import unnamed.EffectType;
import unnamed.ExportListener;
import unnamed.ExportParams;
import unnamed.ExportTaskHost;
import unnamed.FeatureGate;
import unnamed.FilterType;
import unnamed.GifEncodeStarter;
import unnamed.GifExporter;
import unnamed.Logger;
import unnamed.MediaInfo;
import unnamed.PurchaseChecker;
import unnamed.ShareHelper;
import unnamed.ShareIntentHelper;
import unnamed.ToolSource;
import unnamed.VideoOrientation;

public class SavePresenter {

    /**
     * Holds the running single export or GIF capture. It is set after start() and cleared on
     * completion or cancel; cancelExport cancels it.
     */
    ExportTaskHost exportTask = null;

    /**
     * Only the confirmation action in applyToolbarReverse sets this to true; resetConfirmed clears
     * it.
     */
    boolean confirmed = false;

    private boolean shareEnabled = false;

    private VideoProject project;
    /**
     * Stays -1 until a share entry sets it. exportVideo, the low-space dialog and
     * advanceChunkQueue all read this field, so the export uses the value from the last entry
     * called; 9 selects the GIF path.
     */
    private int shareMethod = -1;

    private AppPreferences settings;

    private ExportParams exportParams;

    private ConsentHelper consentHelper;

    private EffectType videoTheme;
    private FilterType filterType;
    private float speedFactor;

    /**
     * initProject sets this from the project, and isSpaceInsufficient compares free space against
     * it.
     */
    private long estimatedSizeMb;

    /**
     * Adds the buffered boomerang frames off the UI thread. Progress from addBufferedFrames is
     * mapped onto 50–100, so 40 becomes 40 / 2 + 50 = 70. This follows the capture progress, which
     * startGifEncode halves to 0–50. The path passes through doInBackground unchanged, so
     * onPostExecute can finish on the UI thread.
     */
    class GifEncodeTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            gifEncoder.addBufferedFrames(new GifExporter.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    publishProgress((progress / 2) + 50);
                }
            });
            return params[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            view.setExportProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String filePath) {
            onGifEncodeFinished(filePath);
        }
    }

    SaveView view;

    /**
     * Callbacks the presenter uses to drive the screen. The view also supplies the Context and the
     * current frame rate, bitrate and quality index that readSettingsFromView copies.
     */
    public interface SaveView {

        void lockControls();

        void setFrameRate(int fps);

        int getFrameRate();

        void prepareSave();

        int getBitrate();

        void setBitrate(int bitrate);

        void setQualityIndex(int qualityIndex);

        int getQualityIndex();

        void setTitleRes(int resId);

        void showPermissionRequest(int shareMethod);

        void openCameraRoll();

        void openSharePicker();

        void showProjectError();

        void onExportError(int shareMethod);

        void showUpgradePrompt();

        void showConsentPrompt();

        void onConsentResult(boolean isPurchased);

        void setWatermarkVisible(boolean isVisible);

        void onExportDone();

        void notifyShareOne(VideoProject project, String hashtag);

        void notifyShareTwo(VideoProject project, String hashtag);

        void notifyShareThree(VideoProject project, String hashtag);

        void notifyShareFour(VideoProject project, String hashtag);

        void notifyShareFive(VideoProject project, String hashtag);

        void notifyGifSaved(String filePath, Point size);

        void onShareResult(int shareMethod, String filePath, String hashtag);

        void showProgress();

        void hideProgress();

        void setExportProgress(int progress);

        void hideExportDialog();

        void resumeExport();

        void showGifProgress();

        Context getContext();
    }

    private void promptUpgradeIfNeeded() {
        if (!VideoOrientation.getInstance().isUpgraded()) {
            view.showUpgradePrompt();
        }
    }

    private void updateWatermarkUi() {
        boolean showWatermark = !DeviceUtils.isWatermarkRemoved(view.getContext());
        view.setWatermarkVisible(showWatermark);
        // The title is set only while the watermark is visible; the rate-for-watermark setting
        // picks which string resource is used.
        if (showWatermark) {
            int titleRes = settings.isRateForWatermarkEnabled() ?
                    2131755462 :
                    2131755388;
            view.setTitleRes(titleRes);
        }
    }

    private boolean isPreLollipop() {
        return Build.VERSION.SDK_INT < 21;
    }

    private void resetWatermark() {
        // Called after an export finishes. It clears any stored watermark removal, then refreshes
        // the watermark UI from that new state.
        DeviceUtils.clearWatermarkRemoval(view.getContext());
        updateWatermarkUi();
    }

    private void applyExportSettingsToView() {
        view.setFrameRate(exportParams.getFrameRate());
        view.setBitrate(exportParams.getBitrate());
        view.setQualityIndex(exportParams.getQualityIndex());
    }

    /**
     * Callback for single, unchunked exports started by startExportTask. Chunked hosts get their
     * own callback in startChunkedExport.
     */
    private class ExportCallback implements ExportTaskHost.ExportCallback {
        @Override
        public void onExportComplete(int shareMethod, String filePath) {
            // Cleared first, so a later cancelExport does not try to cancel a task that has
            // already finished.
            exportTask = null;

            if (view != null) {
                view.hideExportDialog();
            }

            view.hideProgress();
            resetWatermark();

            // The hashtag string is looked up only when the project has auto-add hashtag set;
            // otherwise null reaches notifyShareResult.
            String hashtag = null;
            if (project != null && project.isAutoAddHashtag()) {
                hashtag = view.getContext().getString(2131755594);
            }

            notifyShareResult(shareMethod, filePath, hashtag);
        }

        @Override
        public void onCancel() {
            exportTask = null;

            if (view != null) {
                view.hideExportDialog();
            }

            view.hideProgress();
        }

        @Override
        public void onExportStarted() {
        }

        @Override
        public void onExportStateChanged(int value, boolean flag) {
        }
    }

    final void exportVideo() {
        // Must run first: every value read below comes from exportParams, which now reflects the
        // view's current controls.
        readSettingsFromView();

        int splitDurationSec = exportParams.getSplitDurationSec();
        Point resolution = exportParams.getResolution();
        int bitrate = exportParams.getExportBitrate();

        int frameRate = exportParams.getFrameRate();
        AppComponents.getInstance().getVideoOrientation().setFrameRate(frameRate);

        // Appends a record to the project's stored info. For example, width 1280, bitrate 4000000,
        // no split and camera roll gives " SAVE[1280|4000000|0|2]"; Locale.US keeps the digits
        // ASCII.
        DatabaseHelper.getInstance(view.getContext()).projectInfoDao().appendInfo(this.project, String.format(Locale.US, " SAVE[%d|%d|%d|%d]",
                resolution.x, bitrate, splitDurationSec, shareMethod));

        // A split duration of zero or less means one export of the whole project; a positive value
        // cuts it into chunks of that many seconds.
        if (splitDurationSec <= 0) {
            ExportListener exportListener = null;
            // GIF export
            if (shareMethod == 9) {
                // Only GIF method 9 gets a listener, created with setEnabled(false). Other methods
                // pass null, so startExportTask attaches none.
                exportListener = new ExportListener();
                exportListener.setEnabled(false);
                resolution = exportParams.getResolution();
            }

            // Passes quality 2, snapchatVideo false and trims of -1. Because startExportTask only
            // sets trims greater than 0, the whole project is exported.
            startExportTask(this.project, shareMethod, resolution.x, resolution.y, bitrate, 2, false, filterType, videoTheme, exportListener, -1, -1);
        } else {
            // For example, a split of 5 s gives 5000 ms chunks.
            int exportChunkDurationMs = splitDurationSec * 1000;
            int totalDurationMs = project.getDuration();
            startChunkedExport(exportChunkDurationMs, totalDurationMs, resolution.x, resolution.y, bitrate, shareMethod);
        }
    }

    /**
     * Method 4 is gated only by the free-space check.
     */
    public void shareByEmail() {
        shareMethod = 4;
        if (isSpaceInsufficient(view.getContext()))
            return;

        Analytics.getInstance().logShare("Email", project.getDuration());
        exportVideo();
    }

    /**
     * Method 8 only checks that one of its apps is installed; on completion the file goes to
     * notifyShareFive.
     */
    public void shareByMessenger() {
        shareMethod = 8;
        if (isShareAppMissing(view.getContext(), shareMethod))
            return;

        Analytics.getInstance().logShare("facebook messenger", project.getDuration());
        exportVideo();
    }

    /**
     * Method 1 checks that an app is installed and then the network, and logs no analytics. A
     * failed network check shows a message dialog and stops.
     */
    public void shareBySocialApp() {
        shareMethod = 1;
        if (isShareAppMissing(view.getContext(), shareMethod))
            return;

        if (!FeatureGate.isNetworkAvailable(view.getContext())) {
            DialogHelper.createDialogWithMessageRes(view.getContext(),
                    2131755425,
                    null);
            return;
        }
        exportVideo();
    }

    /**
     * Method 2 is gated only by free space. On completion the file is media-scanned, and a chunked
     * export ends in checkSharePermissions, which opens the camera roll.
     */
    public void shareToCameraRoll() {
        shareMethod = 2;
        if (isSpaceInsufficient(view.getContext()))
            return;

        Analytics.getInstance().logShare("Camera Roll", project.getDuration());
        exportVideo();
    }

    /**
     * Method 0 checks, in order, that an app is installed, free space and the network; each
     * failing check shows its own prompt and stops. The result goes to notifyShareOne.
     */
    public void shareToInstagram() {
        shareMethod = 0;
        if (isShareAppMissing(view.getContext(), shareMethod))
            return;

        if (isSpaceInsufficient(view.getContext()))
            return;

        if (!FeatureGate.isNetworkAvailable(view.getContext())) {
            DialogHelper.createDialogWithMessageRes(view.getContext(),
                    2131755425,
                    null);
            return;
        }

        Analytics.getInstance().logShare("Instagram", project.getDuration());
        exportVideo();
    }

    /**
     * Method 7 only checks that an app is installed; the result goes to notifyShareTwo.
     */
    public void shareToMusically() {
        shareMethod = 7;
        if (isShareAppMissing(view.getContext(), shareMethod))
            return;

        Analytics.getInstance().logShare("musical.ly", project.getDuration());
        exportVideo();
    }

    public void refreshWatermarkUi() {
        updateWatermarkUi();
    }

    /**
     * Method 6 runs with no space, app or network check and logs no analytics.
     */
    public void openFeedbackDialog() {
        // The export hands its file to the Snapchat sign-in dialog through notifyShareThree.
        shareMethod = 6;
        exportVideo();
    }

    /**
     * Method 5 checks free space and then the network; the result goes to notifyShareFour.
     */
    public void shareToVimeo() {
        shareMethod = 5;
        if (isSpaceInsufficient(view.getContext()))
            return;

        if (!FeatureGate.isNetworkAvailable(view.getContext())) {
            DialogHelper.createDialogWithMessageRes(view.getContext(),
                    2131755425,
                    null);
            return;
        }

        Analytics.getInstance().logShare("Vimeo", project.getDuration());
        exportVideo();
    }

    /**
     * Method 3 runs the same three checks as method 0, but a missing network shows a two-button
     * dialog.
     */
    public void shareToYouTube() {
        shareMethod = 3;
        if (isShareAppMissing(view.getContext(), shareMethod))
            return;

        if (isSpaceInsufficient(view.getContext()))
            return;

        if (!FeatureGate.isNetworkAvailable(view.getContext())) {
            DialogHelper.createDialogWithButtonsRes(view.getContext(),
                    2131755427,
                    2131755426,
                    null);
            return;
        }

        Analytics.getInstance().logShare("YouTube", project.getDuration());
        exportVideo();
    }

    /**
     * Copies the view's controls into exportParams so the next reads use what the user chose;
     * exportVideo calls it before reading any setting.
     */
    void readSettingsFromView() {
        exportParams.setFrameRate(view.getFrameRate());
        exportParams.setQualityIndex(view.getQualityIndex());
        exportParams.setBitrate(view.getBitrate());
    }

    /**
     * No chunk starts when less than this remains, and a tail shorter than this is merged into the
     * previous chunk.
     */
    private final int minChunkMs = 500;

    /**
     * State of one chunked export. chunks holds hosts not yet started, in time order; currentChunk
     * is the one running; totalChunks is fixed after building and used as the progress divisor.
     */
    class ChunkBatch {
        public ExportTaskHost currentChunk;
        public List<ExportTaskHost> chunks;

        public int totalChunks;

        private ChunkBatch() {
        }
    }

    /**
     * Non-null only while a chunked export runs. cancelExport sets it to null, which makes
     * advanceChunkQueue and chunk progress updates return at once.
     */
    ChunkBatch chunkBatch;

    /**
     * Non-null from a successful start() in startGifEncode until finish or cancel; the callbacks
     * null-check it because cancel clears it.
     */
    GifExporter gifEncoder;

    public void resetConfirmed() {
        confirmed = false;
    }

    public void releaseConsentHelper() {
        if (consentHelper != null) {
            consentHelper.release();
            consentHelper = null;
        }
    }

    /**
     * The first call, while the intro flag is unset, only calls prepareSave and marks the intro
     * shown; the export starts on a later call.
     */
    public void exportGif() {
        shareMethod = 9;
        if (isSpaceInsufficient(view.getContext())) {
            return;
        }

        if (!settings.isGifIntroShown()) {
            view.prepareSave();
            settings.setGifIntroShown();
        } else {
            Analytics.getInstance().logShare("GIF", project.getDuration());
            exportVideo();
        }
    }

    public boolean getShareEnabled() {
        return shareEnabled;
    }

    public boolean getConfirmed() {
        return confirmed;
    }

    /**
     * Below API 21 only an informational dialog is shown. Otherwise FeatureGate.request gets three
     * actions: the primary starts exportGif, the secondary opens the store, and confirmation sets
     * confirmed and resumes the export.
     */
    public void applyToolbarReverse(boolean needLockDialog) {
        if (isPreLollipop()) {
            String title = view.getContext().getString(2131755445);
            String message = view.getContext().getString(2131755444);

            DialogHelper.showDialogDefault(view.getContext(), title, message, null);
        } else {
            FeatureGate.request(view.getContext(), settings, ToolSource.TOOLBAR_REVERSE,
                    new DialogHelper.DialogActions() {

                        @Override
                        public void onPrimaryAction() {
                            exportGif();
                        }

                        @Override
                        public void onSecondaryAction() {
                            ShareHelper.openStore(view.getContext());
                        }

                        @Override
                        public void onConfirmed() {
                            confirmed = true;
                            view.resumeExport();
                        }
                    }, needLockDialog);
        }
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    /**
     * Called once to start the first chunk and again from each chunk's completion, so chunks
     * export one at a time in index order. The parameter shadows the field. When the queue is
     * empty and the finished chunk's method is 2, checkSharePermissions gets the field value; any
     * other method ends at onExportError.
     */
    private void advanceChunkQueue(int shareMethod) {
        if (chunkBatch == null) {
            return;
        }

        if (chunkBatch.chunks.size() == 0) {
            resetWatermark();
            view.hideExportDialog();
            view.hideProgress();

            if (shareMethod == 2) {
                checkSharePermissions(this.shareMethod);
            } else {
                view.onExportError(shareMethod);
            }
        } else {
            // Takes the head of the queue. Chunks were appended in time order, so index 0 is the
            // earliest one left.
            chunkBatch.currentChunk = chunkBatch.chunks.get(0);
            chunkBatch.currentChunk.start();
            chunkBatch.chunks.remove(0);
        }
    }

    public void attachView(SaveView view) {
        this.view = view;

        // The view must be set before this line, because ExportParams and PurchaseChecker are
        // built from its Context.
        exportParams = new ExportParams(this.view.getContext());
        settings = VlogStarApp.getInstance().getAppPreferences();

        consentHelper = new PurchaseChecker(this.view.getContext());
        consentHelper.setup(null);

        // Pushes the stored frame rate, bitrate and quality into the view's controls, so
        // readSettingsFromView later reads them back unless the user changes them.
        applyExportSettingsToView();
        promptUpgradeIfNeeded();
    }

    /**
     * Stores the effect, filter and speed used by every later export. An exportType of 0 keeps
     * whatever project was already held, which is null on a fresh presenter, so the project error
     * is shown.
     */
    public void initProject(int exportType, EffectType videoTheme, FilterType filterType, float speadFactor) {
        this.videoTheme = videoTheme;
        this.filterType = filterType;
        this.speedFactor = speadFactor;

        if (exportType != 0) {
            project = VideoProjectScope.getInstance().getActiveProject(view.getContext());
        }

        if (project == null) {
            Logger.logException(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            view.showProjectError();
        } else {
            // Computed once here; later space checks reuse this value and do not recompute it.
            estimatedSizeMb = project.calculateFilesizeInMb();
        }
    }

    /**
     * Empties the queue before cancelling the running chunk, then drops chunkBatch, so no later
     * completion can start another chunk.
     */
    public void cancelExport() {
        if (exportTask != null) {
            exportTask.cancel();
            exportTask = null;
        }

        if (chunkBatch != null && chunkBatch.chunks != null) {
            chunkBatch.chunks.clear();
        }

        if (chunkBatch != null && chunkBatch.currentChunk != null) {
            chunkBatch.currentChunk.cancel();
        }

        chunkBatch = null;
    }

    /**
     * Method 2 opens the camera roll and method 4 the share picker. Any other method tries to
     * launch its apps directly.
     */
    public void checkSharePermissions(int shareMethod) {
        if (shareMethod == 2) {
            view.openCameraRoll();
        } else if (shareMethod == 4) {
            view.openSharePicker();
        } else {
            String[] packageNames = ShareIntentHelper.getPackageNames(shareMethod);

            if (packageNames == null || packageNames.length == 0) {
                return;
            }

            // Packages are tried in the order getPackageNames returns them, and the first
            // successful launch ends the search. The permission request shows only when every
            // launch fails; an empty or null list returns without showing anything.
            for (String packageName : packageNames) {
                if (ShareIntentHelper.launchPackage(view.getContext(), packageName, null, null)) {
                    return;
                }
            }
            view.showPermissionRequest(shareMethod);
        }
    }

    public void startGifEncode(final GifExportSettingsActivity.GifSettings gifSettings) {
        GifExporter.Quality quality = GifExporter.Quality.LOW;

        // Quality index 0 maps to GOOD, 1 to MEDIUM, and any other value keeps LOW.
        int seekBarProgress = view.getQualityIndex();
        if (seekBarProgress == 0) {
            quality = GifExporter.Quality.GOOD;
        }
        if (seekBarProgress == 1) {
            quality = GifExporter.Quality.MEDIUM;
        }

        gifEncoder = new GifExporter(gifSettings, quality, project.getId());
        // Without its output file there is no GIF to write: the error shows and nothing is captured.
        try {
            gifEncoder.start();
        } catch (FileNotFoundException e) {
            gifEncoder = null;
            DialogHelper.showErrorDialog(view.getContext(), e);
            return;
        }

        // The capture uses the export resolution from exportParams, not values from gifSettings.
        Point resolution = exportParams.getResolution();

        // Converts the playback rate into a per-frame interval. For example, 15 gives round(1000 /
        // 15) = round(66.67) = 67 ms.
        int intervalMs = Math.round(1000f / gifSettings.playbackMode);

        GifEncodeStarter starter = new GifEncodeStarter(view.getContext(), new GifEncodeStarter.GifEncodeListener() {
            @Override
            public void onProgress(int progress) {
                int progressValue = progress;
                // With boomerang, capture fills only the first half of the bar, and GifEncodeTask
                // reports the second half.
                if (gifSettings.boomerangEnabled) {
                    progressValue = progress / 2;
                }
                view.setExportProgress(progressValue);
            }

            @Override
            public void onFrame(Bitmap frame) {
                gifEncoder.addFrame(frame);
            }

            @Override
            public void onRotationChanged(int orientation) {
                if (gifEncoder != null) {
                    gifEncoder.setRotation(orientation);
                }
            }

            @Override
            public void onComplete(String filePath) {
                // Boomerang output adds buffered frames on a background task before finishing;
                // without boomerang, or if the encoder was cleared, it finishes at once.
                if (gifSettings.boomerangEnabled && gifEncoder != null) {
                    new GifEncodeTask().execute(filePath);
                } else {
                    onGifEncodeFinished(filePath);
                }
            }

            @Override
            public void onCancel() {
                view.hideProgress();
                exportTask = null;

                if (gifEncoder != null) {
                    gifEncoder.cancel();
                    gifEncoder = null;
                }
            }
        });

        // Assigned to exportTask so the same cancel paths reach the capture; the trims limit
        // capture to the chosen range of the project.
        exportTask = starter.start(project, resolution.x, resolution.y, intervalMs, filterType, speedFactor, videoTheme, gifSettings.startTrim, gifSettings.endTrim);

        view.showProgress();
    }

    /**
     * With rate-for-watermark enabled, only the consent prompt shows. Otherwise the consent helper
     * runs, unless releaseConsentHelper has cleared it, and its result refreshes the watermark UI
     * before reaching the view.
     */
    void checkAndRequestConsent(final Activity activity) {
        if (settings.isRateForWatermarkEnabled()) {
            view.showConsentPrompt();
        } else if (consentHelper != null) {
            consentHelper.requestConsent(activity, new ConsentHelper.ConsentResultListener() {
                @Override
                public void onResult(boolean isPurchased) {
                    updateWatermarkUi();
                    view.onConsentResult(isPurchased);
                }
            });
        }
    }

    /**
     * Reached either directly from capture completion or from GifEncodeTask on the UI thread.
     */
    private void onGifEncodeFinished(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            // The file at filePath is deleted; the GIF that is kept is written to the encoder's
            // output path, which is media-scanned below.
            f.delete();
        }

        if (gifEncoder != null) {
            gifEncoder.finish();
            MediaInfo.scanFile(view.getContext(), gifEncoder.getOutputPath());
            gifEncoder = null;
        }

        view.hideProgress();
        exportTask = null;

        if (view != null) {
            view.onExportDone();
        }
    }

    private boolean isSpaceInsufficient(Context context) {
        // When free space is below the estimate, a dialog opens whose positive button calls
        // exportVideo anyway. The caller's later checks and analytics call do not run on that
        // path. Returning true stops the caller in both cases.
        if (FeatureGate.getFreeSpaceMb() < estimatedSizeMb) {
            DialogHelper.createDialogWithTitleRes(context,
                    2131755260,
                    2131755273,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                exportVideo();
                            }
                        }
                    });

            return true;
        }

        return false;
    }

    private boolean isShareAppMissing(Context context, int shareMethod) {
        String[] packageNames = ShareIntentHelper.getPackageNames(shareMethod);
        // True when no package for this method is installed; the view then shows its permission
        // request and the caller stops.
        if (!ShareIntentHelper.isAnyInstalled(context, packageNames)) {
            view.showPermissionRequest(shareMethod);
            return true;
        }

        return false;
    }

    /**
     * Builds, configures and starts one ExportTaskHost for the whole project, or a trimmed range
     * of it, and records it in exportTask so cancelExport can stop it.
     */
    private void startExportTask(VideoProject project,
                                 final int sharReportlMethod,
                                 int exportWidth,
                                 int exportHeight,
                                 int exportBitRate,
                                 int defaultVideoQuality,
                                 boolean snapchatVideo,
                                 FilterType filterType,
                                 EffectType videoTheme,
                                 ExportListener exportListener,
                                 int startTrimMs,
                                 int endTrimMs) {
        if (view != null)
            view.lockControls();
        // buildExportLog returns an empty string if reading the project fails, so logging never
        // stops the export.
        Logger.log(buildExportLog(sharReportlMethod, project, filterType, videoTheme));

        final ExportTaskHost host = new ExportTaskHost(
                view.getContext(), project, sharReportlMethod, AppComponents.getInstance().getVideoOrientation(), project.getOrientation());

        host.setFilterType(filterType);
        host.setSpeedFactor(speedFactor);
        host.setVideoTheme(videoTheme);
        host.setCallback(new ExportCallback());
        host.setVideoQuality(defaultVideoQuality);
        host.setSnapchatVideo(snapchatVideo);
        host.setBitrate(exportBitRate);
        host.setWidth(exportWidth);
        host.setHeight(exportHeight);
        host.setProgressListener(new ExportTaskHost.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                view.setExportProgress(progress);
            }
        });

        if (exportListener != null)
            host.setExportListener(exportListener);

        // Values of zero or below leave the host untrimmed; exportVideo passes -1 for both.
        if (startTrimMs > 0)
            host.setStartTrim(startTrimMs);
        if (endTrimMs > 0)
            host.setEndTrim(endTrimMs);

        // GIF export
        if (sharReportlMethod == 9) {
            view.showGifProgress();
        } else {
            view.showProgress();
        }

        // exportTask is assigned only after start(), so it never refers to a host that has not
        // been started.
        host.start();
        exportTask = host;
    }


    /**
     * Builds one host per time slice up front, queues them, and lets advanceChunkQueue run them in
     * order. Each chunk's completion media-scans its file and starts the next chunk.
     */
    private void startChunkedExport(int exportChunkDurationMs,
                                    final int totalDurationMs,
                                    int exportWidth,
                                    int exportHeight,
                                    int exportBitRate,
                                    int shareMethod) {
        view.lockControls();
        chunkBatch = new ChunkBatch();

        chunkBatch.chunks = new ArrayList<>();
        int startTrim = 0;
        int endTrim = 0;
        int chunkIndex = 0;

        // For a 10200 ms project with 5000 ms chunks: chunk 0 is 0–5000; chunk 1 starts at 5000,
        // and since only 200 ms would remain after 10000, it ends at 10200. The loop then stops
        // with two chunks.
        while (endTrim < totalDurationMs) {

            // Also stops the loop when the end is reached exactly, because 0 is below the minimum.
            if (totalDurationMs - endTrim < minChunkMs) {
                break;
            }

            final ExportTaskHost host = new ExportTaskHost(view.getContext(), project, shareMethod, AppComponents.getInstance().getVideoOrientation(), project.getOrientation());
            host.setFilterType(filterType);
            host.setSpeedFactor(speedFactor);
            host.setVideoTheme(videoTheme);
            host.setCallback(new ExportTaskHost.ExportCallback() {
                @Override
                public void onExportComplete(int shareMethod, String filePath) {
                    MediaInfo.scanFile(view.getContext(), filePath);
                    advanceChunkQueue(shareMethod);
                }

                @Override
                public void onCancel() {
                    // A cancelled chunk only hides the dialog; the queue is not advanced.
                    if (view != null)
                        view.hideExportDialog();
                }

                @Override
                public void onExportStarted() {
                }

                @Override
                public void onExportStateChanged(int value, boolean flag) {
                }
            });

            host.setVideoQuality(2);
            host.setSnapchatVideo(false);
            host.setChunkIndex(chunkIndex);
            host.setStartTrim(startTrim);

            host.setWidth(exportWidth);
            host.setHeight(exportHeight);
            host.setBitrate(exportBitRate);

            // The next chunk starts where this one nominally ends; endTrim below may extend only
            // the last chunk.
            startTrim += exportChunkDurationMs;

            // A remainder shorter than the minimum chunk is appended to the last chunk
            if (totalDurationMs - startTrim < minChunkMs) {
                endTrim = totalDurationMs;
            } else {
                endTrim = startTrim;
            }

            host.setEndTrim(endTrim);

            host.setProgressListener(new ExportTaskHost.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    if (chunkBatch == null) {
                        return;
                    }
                    int progressPerChunk = chunkBatch.totalChunks;

                    // Each chunk covers an equal share of the bar. With 2 chunks, chunk 1 at 40%
                    // gives 1 × 100 / 2 + 40 / 2 = 70.
                    int progressValue = (host.getChunkIndex() * 100) / progressPerChunk;
                    progressValue += progress / progressPerChunk;
                    view.setExportProgress(progressValue);
                }
            });

            chunkBatch.chunks.add(host);
            chunkIndex++;
        }

        view.showProgress();
        // Set before the first chunk starts, so the divisor used in progress updates is the full
        // chunk count.
        chunkBatch.totalChunks = chunkBatch.chunks.size();
        advanceChunkQueue(shareMethod);
    }

    /**
     * Method 2 media-scans the file, and methods 6, 5, 0, 7 and 8 each call one notifyShare
     * callback with the project and the file path. After that, method 9 is reported through
     * notifyGifSaved with the export resolution; every other method, including those, gets
     * onShareResult.
     */
    private void notifyShareResult(int shareMethod, String filePath, String hashtag) {
        if (shareMethod == 2) {
            MediaInfo.scanFile(view.getContext(), filePath);
        } else if (shareMethod == 6) {
            view.notifyShareThree(project, filePath);
        } else if (shareMethod == 5) {
            view.notifyShareFour(project, filePath);
        } else if (shareMethod == 0) {
            view.notifyShareOne(project, filePath);
        } else if (shareMethod == 7) {
            view.notifyShareTwo(project, filePath);
        } else if (shareMethod == 8) {
            view.notifyShareFive(project, filePath);
        }

        if (shareMethod == 9) {
            view.notifyGifSaved(filePath, exportParams.getResolution());
        } else {
            view.onShareResult(shareMethod, filePath, hashtag);
        }
    }

    /**
     * Any exception while gathering the fields yields an empty string instead of failing the
     * export.
     */
    private String buildExportLog(int shareMethod, VideoProject project, FilterType filterType, EffectType videoTheme) {
        try {
            VideoOrientation videoOrientation = AppComponents.getInstance().getVideoOrientation();

            String logMessage = " shareMethod=" + shareMethod +
                    " clipCount=" + project.getClipList().size() +
                    " hasTransitions=" + project.hasTransitions() +
                    " filterType=" + filterType +
                    " videoTheme=" + videoTheme +
                    " resolution=" + videoOrientation.getResolution();

            return logMessage;
        } catch (Exception ignored) {
        }

        return "";
    }
}
