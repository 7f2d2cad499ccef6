/*
 * Imports a list of recordings into a video project on a background thread while a non-cancelable
 * dialog shows progress as a count out of a total. The caller calls setRecordings before execute
 * so clipCount is known, and may set a listener. onPreExecute creates the importer, and
 * doInBackground routes each recording by mode to a helper. The helpers pass each clip to addClip,
 * which may copy the file into the project's output folder, saves camera flags, appends the clip
 * and advances insertIndex. onPostExecute closes the dialog, reports errors or short durations,
 * and passes the result to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.PlayerController;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.RecordMode;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.Recordings;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.ProjectException;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.VideoShortDurationException;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.FFmpegCodecDetector;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddRecordingsTask extends AsyncTask<Void, Integer, List<VideoClip>> {
    /**
     * Count of files processed so far, published as the first number in the dialog text.
     */
    private int progress = 0;
    private android.support.v7.app.AlertDialog progressDialog;
    private android.support.v7.app.AlertDialog alertDialog;
    private Context appContext;
    private VideoProject project;
    /**
     * Position in the project's clip list for the next imported clip; addClip moves it forward
     * after each clip so the clips keep the order of the recordings.
     */
    private int insertIndex;
    /**
     * Set when a clip cannot be imported, rendered or produced, and when the result is empty;
     * onPostExecute shows the dialog only when it is set.
     */
    private boolean hasErrors;
    /**
     * Set by a short-duration import failure, or by a failed render whose longest clip is at most
     * 400; switches the dialog to the warning text.
     */
    private boolean hasShortDuration;
    private TextView progressText;
    private ArrayList<VideoClip> clips;
    private List<Recordings.Recording> recordings;
    /**
     * Sum of the file-list sizes of all recordings, used as the progress total and as the result
     * list's capacity.
     */
    private int clipCount;
    private VideoClipImporter clipAdder;
    private VideoClipImporter.ImportListener listener;
    private AppPreferences appSettings;
    private String outputDir;
    /**
     * True once any helper has handled a clip; passed to the listener beside the result.
     */
    private boolean anyAdded;
    private Exception lastException;

    /**
     * The given context inflates and builds both dialogs, so it must be able to show them; only
     * its application context is kept, for strings and the importer.
     */
    public AddRecordingsTask(Context context, VideoProject project, int startIndex) {
        appContext = context.getApplicationContext();
        this.project = project;
        this.insertIndex = startIndex;
        appSettings = VlogStarApp.getInstance().getAppPreferences();
        outputDir = FileUtils.getOutputDir(project.getId());
        lastException = null;

        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_clips, null);
        progressText = (TextView) dialogView.findViewById(R.id.dialog_message);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        progressDialog = dialogBuilder.create();

        this.alertDialog = DialogHelper.buildDialog(context, context.getString(R.string.title_error)
                , context.getString(R.string.error_import), context.getString(R.string.ok), true, null);
    }

    public void setListener(VideoClipImporter.ImportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // Created on the UI thread before doInBackground, which uses it for every import.
        clipAdder = new VideoClipImporter(appContext, project);
        Logger.logDebug("TaskAddRecordings started: %s", describeRecordings());

        progressDialog.show();
        // The dialog starts at 0 of clipCount, so the total is only right if setRecordings ran
        // before execute.
        progressText.setText(appContext.getString(R.string.progress_title_clips, 0, clipCount));
    }

    @Override
    protected void onProgressUpdate(Integer... data) {
        // data[0] is the running count from publishIncrement, while the total stays clipCount.
        progressText.setText(appContext.getString(R.string.progress_title_clips, data[0], clipCount));
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected List<VideoClip> doInBackground(Void... params) {
        // A project that already has clips is handed to the project manager's cache before new
        // clips are inserted.
        if (project.hasClips()) {
            ProjectManager.getInstance().cacheProject(project);
        }
        clips = new ArrayList<>(clipCount);

        for (Recordings.Recording recording : recordings) {
            // VIDEO and TIME_LAPSE share addRecording, which branches again for a square
            // time-lapse; any other mode adds nothing and advances no progress.
            switch (recording.mode) {
                case PHOTO:
                    addPhotoRecording(recording);
                    break;
                case VIDEO:
                case TIME_LAPSE:
                    addRecording(recording);
                    break;
                case STOP_MO:
                    addStopMotionRecording(recording);
                    break;
            }
        }
        return clips;
    }


    /**
     * Must run before execute: the total is the sum of the file counts of PHOTO, VIDEO, TIME_LAPSE
     * and STOP_MO recordings, so recordings with 3 and 2 files give 5, shown as 0 of 5 at the
     * start; other modes add nothing.
     */
    public void setRecordings(List<Recordings.Recording> recordings) {
        this.recordings = recordings;
        clipCount = 0;
        for (Recordings.Recording recording : recordings) {
            switch (recording.mode) {
                case PHOTO:
                    clipCount += recording.getFileList().size();
                    break;
                case VIDEO:
                    clipCount += recording.getFileList().size();
                    break;
                case TIME_LAPSE:
                    clipCount += recording.getFileList().size();
                    break;
                case STOP_MO:
                    clipCount += recording.getFileList().size();
                    break;
            }
        }
    }

    /**
     * When recordings are to be copied and the photo lies under BASE_DIR, it is copied into a new
     * media file in the project's output folder and the copy is imported; a failed copy is logged
     * and the original path is used. A null from tryAddClip becomes an error inside addClip, and
     * progress advances for every file.
     */
    private void addPhotoRecording(Recordings.Recording recording) {
        VideoClip clip;
        boolean copyRecordings = appSettings.shouldCopyRecordings();
        for (String path : recording.getFileList()) {
            if (copyRecordings && path != null && path.startsWith(PlayerController.BASE_DIR)) {
                try {
                    File originalFile = new File(path);
                    File copyFile = OutputFiles.createMediaFile(outputDir, true);
                    FileUtils.copyFile(originalFile, copyFile);
                    path = copyFile.getAbsolutePath();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            clip = clipAdder.tryAddClip(path, insertIndex, recording.isSquare);
            addClip(clip, recording.isSquare);
            publishIncrement();
        }
    }

    /**
     * Builds a debug line such as "Recordings[clipCount=5: PHOTO VIDEO ]", listing each
     * recording's mode.
     */
    private String describeRecordings() {
        StringBuilder sb = new StringBuilder();
        sb.append("Recordings[clipCount=").append(clipCount).append(": ");
        for (Recordings.Recording recordings : recordings) {
            sb.append(recordings.mode.name()).append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    private void publishIncrement() {
        progress++;
        publishProgress(progress);
    }

    /**
     * Imports each frame file, applies the recording's device orientation as its rotation and
     * saves it. Short-duration and SQL failures set hasErrors and leave the clip null, which
     * addClip also counts as an error; progress and anyAdded advance for every file.
     */
    private void addStopMotionRecording(Recordings.Recording recording) {
        VideoClip clip;
        for (String path : recording.getFileList()) {
            // Reset on each pass so that a failed import never re-adds the clip of the previous
            // file.
            clip = null;
            try {
                clip = clipAdder.addClip(path, insertIndex);
                clip.setRotateAngle(recording.deviceOrientation);
                clip.update();
            } catch (VideoShortDurationException | SQLException e) {
                hasErrors = true;
                e.printStackTrace();
            }
            addClip(clip, recording.isSquare);
            publishIncrement();
            anyAdded = true;
        }
    }

    /**
     * Ordinary videos are imported directly, and front-camera ones that are not square are
     * mirrored. A square time-lapse file is first described as an in-memory clip, rendered to a
     * new 720x720 square video, and that output is imported and mirrored if it came from the front
     * camera. A short-duration failure only sets hasShortDuration and skips the file without a
     * progress step.
     */
    private void addRecording(Recordings.Recording recording) {
        VideoClip clip;
        for (String path : recording.getFileList()) {
            try {
                // False only for a time-lapse recording that is also square.
                if (!recording.isSquare || recording.mode != RecordMode.TIME_LAPSE) {
                    clip = clipAdder.addClip(path, insertIndex);
                    if (!recording.isSquare && recording.fromFrontalCamera) {
                        flipClip(clip);
                    }
                    addClip(clip, recording.isSquare);
                    publishIncrement();
                    anyAdded = true;
                } else {// Timelapse mode with square size
                    List<VideoClip> clipsList = buildSingleClip(path, recording.isSquare);

                    String videoFileName = renderProject(clipsList, recording.isSquare);
                    // renderProject returns null only when it fails before creating its output
                    // path; in that case nothing is added or counted for this file.
                    if (videoFileName != null) {
                        clip = clipAdder.addClip(videoFileName, insertIndex);
                        if (recording.fromFrontalCamera && clip != null)
                            flipClip(clip);
                        addClip(clip, recording.isSquare);
                        publishIncrement();
                        anyAdded = true;
                    }
                }
            } catch (VideoShortDurationException e) {
                hasShortDuration = true;
                Logger.logException(e);
            }
        }
    }

    /**
     * Mirrors the clip and saves it; a failed save is only logged.
     */
    private void flipClip(VideoClip clip) {
        clip.flip();
        try {
            clip.update();
        } catch (SQLException e) {
            Logger.logException(e);
        }
    }

    /**
     * A null clip only sets hasErrors. Otherwise the clip is reloaded, and when copying is on, a
     * video under BASE_DIR is copied into the project's output folder. Its file and original file
     * then point at the copy, or back at the old path if copying fails. The clip is marked as a
     * service file and as camera footage with the given squareness, then saved; a failed save is
     * logged, but the clip is still kept and insertIndex still advances.
     */
    private void addClip(VideoClip clip, boolean isSquare) {
        String originalFileName;
        if (clip != null) {
            try {
                clip.refresh();
                if (appSettings.shouldCopyRecordings() && !clip.isPhoto()) {
                    if (clip.getFile().startsWith(PlayerController.BASE_DIR)) {
                        originalFileName = clip.getFile();
                        // Copy added clip to own folder
                        try {
                            File originalFile = new File(originalFileName);
                            File copyFile = OutputFiles.createMediaFile(outputDir, false);

                            FileUtils.copyFile(originalFile, copyFile);
                            clip.setFile(copyFile.getAbsolutePath());
                            clip.setOriginalFile(clip.getFile());
                        } catch (Exception e) {
                            Logger.logException(e);
                            clip.setFile(originalFileName);
                            clip.setOriginalFile(originalFileName);
                        }
                    }
                }
                clip.setServiceFile(true);
                clip.setFromCameraFlag(true, isSquare);
                clip.update();
            } catch (SQLException e) {
                Logger.logException(e);
            }

            clips.add(clip);
            // Advancing the index places the next clip directly after this one.
            insertIndex++;
        } else {
            hasErrors = true;
        }
    }

    @Override
    protected void onPostExecute(List<VideoClip> result) {
        dismissProgress();
        // An empty result counts as an error even when no step reported one.
        if (result.isEmpty()) {
            hasErrors = true;
        }
        if (hasErrors) {
            try {
                // The constructor's error title and message stay unless a short duration was seen;
                // then the warning text is used, in its plural form when more than one clip was
                // expected. The dialog appears only when hasErrors is also set.
                if (hasShortDuration) {
                    alertDialog.setTitle(appContext.getString(R.string.title_warning));
                    if (clipCount > 1) {
                        alertDialog.setMessage(appContext.getString(R.string.short_import_duration_multiple));
                    } else {
                        alertDialog.setMessage(appContext.getString(R.string.short_import_duration));
                    }
                }
                // Failures while showing the dialog are only logged.
                alertDialog.show();

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        // The listener is called in every case, with the added clips and whether any helper
        // handled one.
        if (listener != null)
            listener.onClipsLoaded(result, anyAdded);
    }

    /**
     * Wraps one path for buildClips as a non-service clip.
     */
    private List<VideoClip> buildSingleClip(String path, boolean isSquare) {
        List<String> filesList = new ArrayList<>(1);
        filesList.add(path);
        return buildClips(filesList, isSquare, false);
    }

    /**
     * Creates unsaved clip objects for the project, skipping files with no detected codec, no
     * video size or a duration of -1. For square output, width and height become the shorter side
     * and the zoom factor is longer over shorter, so 1920x1080 gives 1080x1080 with zoom 1920/1080
     * ≈ 1.78.
     */
    private List<VideoClip> buildClips(List<String> files, boolean isSquare, boolean serviceClip) {
        List<VideoClip> clips = new ArrayList<>(files.size());
        for (String fileName : files) {
            String codec = FFmpegCodecDetector.detect(fileName, null);
            if (codec == null) {
                continue;
            }
            int[] size = MediaInfo.getVideoSize(fileName);
            int duration = (int) MediaInfo.getDuration(fileName);
            if (size != null && duration != -1) {
                VideoClip clip = new VideoClip();
                clip.setProject(project);
                clip.setFile(fileName);
                clip.setOriginalFile(fileName);
                clip.setCodec(codec);
                int cropedSize;
                if (isSquare) {
                    cropedSize = Math.min(size[0], size[1]);
                    int biggest = Math.max(size[0], size[1]);
                    clip.setVideoWidth(cropedSize);
                    clip.setVideoHeight(cropedSize);
                    clip.setZoomFactor((float) biggest / cropedSize);
                } else {
                    clip.setVideoWidth(size[0]);
                    clip.setVideoHeight(size[1]);
                }
                clip.setDuration(duration);
                clip.setType(VideoClip.TYPE_VIDEO);
                clip.setServiceFile(serviceClip);
                clips.add(clip);
            }
        }

        return clips;
    }

    /**
     * Only clips with a duration of at least 50 are rendered, while the longest duration of all
     * clips is kept for the error path. With no clips left, or a missing file, a ProjectException
     * is thrown. Otherwise a new output file is rendered at 1280x720 (720x720 when square), and
     * then the project is saved and the source files of service clips are deleted. Any failure
     * sets hasErrors; a single clip of 30 is filtered out, the throw follows, and 30 ≤ 400 also
     * sets hasShortDuration.
     */
    private String renderProject(List<VideoClip> projectClips, boolean isSquare) {
        String outputFileName = null;
        int duration = 0;
        try {
            List<VideoClip> clipList = new ArrayList<>(projectClips.size());
            List<String> absFilesList = new ArrayList<>(projectClips.size());
            for (VideoClip clip : projectClips) {
                if (clip.getDuration() >= 50) {
                    clipList.add(clip);
                    String fileName = clip.getFile();
                    absFilesList.add(fileName);
                    Logger.logVerbose("added clip duration=" + clip.getDuration() + " file=" + fileName);
                }
                if (clip.getDuration() > duration) {
                    duration = clip.getDuration();
                }
            }
            if (absFilesList.size() == 0) {
                throw new ProjectException(appContext.getString(R.string.error_project_not_rendered));
            }
            for (String clipFile : absFilesList) {
                if (!new File(clipFile).exists()) {
                    throw new ProjectException(appContext.getString(R.string.error_clips_no_file));
                }
            }
            // The returned path is assigned here, so a failure during rendering still returns it.
            outputFileName = OutputFiles.createMediaFile(outputDir, false).getAbsolutePath();
            Logger.logVerbose("output filename %s", outputFileName);
            VideoExporter renderer = VideoExporter.create(appContext, project);
            renderer.setOutputPath(outputFileName);
            Point resolution = new Point(1280, 720);
            if (isSquare) {
                // Square output uses the shorter side, 720, for both dimensions.
                int minSize = Math.min(resolution.x, resolution.y);
                renderer.setWidth(minSize);
                renderer.setHeight(minSize);
                renderer.setOrientation(VideoOrientation.Orientation.SQUARE);
            } else {
                renderer.setWidth(resolution.x);
                renderer.setHeight(resolution.y);
                // Orientation follows the first input clip, even if that clip was filtered out as
                // too short.
                VideoClip firstClip = projectClips.get(0);
                if (firstClip.getVideoWidth() > firstClip.getVideoHeight()) {
                    renderer.setOrientation(VideoOrientation.Orientation.LANDSCAPE);
                } else {
                    renderer.setOrientation(VideoOrientation.Orientation.PORTRAIT);
                }
            }
            renderer.setEffectType(EffectType.NONE);
            renderer.setOverwrite(true);
            renderer.setMuted(false);
            renderer.render(clipList, true);
            project.update();
            for (VideoClip clip : projectClips) {
                if (clip.isServiceFile()) {
                    if (clip.isVideoFileExist()) {
                        new File(clip.getFile()).delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
            hasErrors = true;
            if (duration <= 400) {
                hasShortDuration = true;
            }
        }
        return outputFileName;
    }
}
