/*
 * Exports a video project to an MP4 file on a background thread. Callers set options through the
 * setters, many of which return the task for chaining. createExporter() must run before execution,
 * because doInBackground and setProgressTime use the exporter without creating it. doInBackground
 * either returns the project's existing file, or it validates the clips, picks an output path,
 * hands the stored options to the exporter, runs the export and returns the path. Errors are kept
 * for getError() and saved against the project, and cancelling deletes any output already started.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.ProjectException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ExportTask extends AsyncTask<Void, Integer, String> {
    private Context context;
    private VideoProject project;
    private VideoClip singleClip;
    private List<VideoClip> clipList;
    private Exception error;
    private VideoExporter exporter;
    private String outputPath;
    private int width;
    private int bitRate;
    private FilterType filterType = FilterType.NORMAL;
    private ScaleMode scaleMode = ScaleMode.NONE;
    private float intensity = 1.0f;
    /**
     * When true, an unchanged project that already has a file is returned as is, with no export.
     */
    private boolean reuseExisting = true;
    private boolean clearCaches = true;
    private int frameRate = 30;
    private ExportListener listener = null;
    /**
     * Passed to FileUtils to choose the output directory and the media path.
     */
    private int quality = 2;
    /**
     * A negative value leaves the file name alone; 0 or more is written into it in doInBackground.
     */
    private int rotation = -1;

    public ExportTask(Context context, VideoProject project) {
        this.context = context;
        this.project = project;
    }

    public Exception getError() {
        return error;
    }

    public void setRotation(final int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public VideoExporter getExporter() {
        return exporter;
    }

    public int getWidth() {
        return width;
    }

    protected void createExporter() {
        exporter = VideoExporter.create(context, project);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        Logger.debug("cancel task ");
        // outputPath is set only once doInBackground has chosen it, so a task cancelled before
        // that point has no file to delete.
        if (outputPath != null) {
            boolean del = new File(outputPath).delete();
            Logger.debug("deleting file " + del);
        }
    }

    public ExportTask setQuality(final int quality) {
        this.quality = quality;
        return this;
    }

    public ExportTask setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * Requires createExporter() to have run first; the int is widened to long.
     */
    public void setProgressTime(final int progressTime) {
        exporter.setProgressTime((long) progressTime);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public ExportTask setWidth(int width) {
        this.width = width;
        return this;
    }

    public ExportTask setReuseExisting(boolean reuseExisting) {
        this.reuseExisting = reuseExisting;
        return this;
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... args) {
        try {
            // All three conditions must hold, e.g. a project edited since its last export is
            // always exported again.
            if (reuseExisting && !project.isChanged() && project.hasFile()) {
                return project.getFile();
            }
            if (clearCaches) {
                ProjectRegistry.clearCache();
            }
            // Copies the project's list when no clip list was given; this list is used only for
            // the checks below.
            List<VideoClip> clips = clipList == null ? new ArrayList<>(project.getClipList()) : clipList;
            // An empty list fails with a localized message before any output path is chosen.
            if (clips.size() == 0) {
                throw new ProjectException(context.getString(2131755272));
            }
            for (VideoClip clip : clips) {
                // Transition clips need no source file, but every other clip must have its video
                // file on disk.
                if (!clip.isTransition() && !clip.isVideoFileExist()) {
                    throw new ProjectException(2131755067, context.getString(2131755066));
                }
            }

            FileUtils.prepareOutputDir(quality);
            outputPath = FileUtils.getOutputMediaPath(quality, ".mp4");

            Logger.debug("output filename %s", outputPath);
            if (rotation >= 0) {
                // For example, rotation 90 turns a name ending in "..mp4" into one ending in
                // "90..mp4".
                outputPath = outputPath.replace("..mp4", "" + rotation + "..mp4");
            }
            Logger.debug("output filename %s", outputPath);
            exporter.setOutputPath(outputPath);

            // Compatibility mode is turned on exactly when DeviceUtils reports the device as not
            // capable.
            exporter.setCompatibilityMode(!DeviceUtils.isCapable(context));
            // The project records the output path and an MD5 before the export runs.
            project.setFile(outputPath);
            project.generateMD5ForExport();

            exporter.setWidth(getWidth());
            exporter.setBitRate(getBitRate());
            exporter.setFilterType(filterType);
            exporter.setIntensity(intensity);
            exporter.setScaleMode(scaleMode);
            exporter.setOverwrite(true);
            exporter.setFrameRate(frameRate);
            exporter.setCallback(new ExportCallback(this));
            if (listener != null) {
                exporter.setListener(listener);
            }
            // The target is picked in this order: the single clip, then the clip list, then the
            // whole project.
            if (singleClip != null) {
                exporter.exportClip(singleClip);
            } else if (clipList != null) {
                exporter.exportClips(clipList);
            } else {
                exporter.exportProject(project);
            }
            // Makes the finished file readable, writable and executable by all users, not only the
            // owner.
            File f = new File(outputPath);
            f.setReadable(true, false);
            f.setExecutable(true, false);
            f.setWritable(true, false);

            project.update();
            exporter = null;
        } catch (Exception e) {
            // The exception is kept for getError() and its stack trace is saved with the project;
            // the log line is skipped when the exporter reports it was cancelled.
            error = e;
            DatabaseHelper.getInstance().projectInfoDao().saveError(project, Log.getStackTraceString(e));
            if (!exporter.isCancelled()) {
                Logger.error(e);
            }
        }
        // A path is returned even on failure, or null if the failure came before the path was
        // chosen, so only getError() tells failure apart.
        return outputPath;
    }

    protected Context getContext() {
        return context;
    }

    public ExportTask setFilterType(FilterType filterType) {
        this.filterType = filterType;
        return this;
    }

    public ExportTask setIntensity(float intensity) {
        this.intensity = intensity;
        return this;
    }

    public ExportTask setExportScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }
}
