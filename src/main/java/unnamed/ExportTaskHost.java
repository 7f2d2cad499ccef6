package unnamed;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

/**
 * Runs one export of a project for the save screen: it sets up an ExportTask with the screen's
 * size, bitrate, filter, theme and time range, with the watermark unless the user earned an export
 * without it, starts it and reports progress and the result on the main thread. Setters apply to
 * the next start.
 */
public class ExportTaskHost {

    /**
     * Told how an export goes. Every call comes on the main thread.
     */
    public interface ExportCallback {

        /**
         * The export wrote filePath for the share target shareMethod.
         */
        void onExportComplete(int shareMethod, String filePath);

        /**
         * The export was stopped, or it failed and the error has been shown.
         */
        void onCancel();

        void onExportStarted();

        /**
         * The export of share target shareMethod ended; succeeded says whether it wrote its file.
         * Comes before onExportComplete or onCancel.
         */
        void onExportStateChanged(int shareMethod, boolean succeeded);

        /**
         * The same as onExportComplete, for callers that finish a file of their own.
         */
        default void onExportFinished(int shareMethod, String filePath) {
            onExportComplete(shareMethod, filePath);
        }
    }

    /**
     * Hears the export's progress in percent.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    private final Context context;
    private final VideoProject project;
    private final int shareMethod;
    private final VideoOrientation videoOrientation;
    private final VideoOrientation.Orientation orientation;

    private FilterType filterType = FilterType.NORMAL;
    private float speedFactor = 1.0f;
    private EffectType videoTheme;
    private ExportCallback callback;
    private ProgressListener progressListener;
    private ExportListener exportListener;
    private int videoQuality = 2;
    private boolean snapchatVideo;
    private int bitrate;
    private int width;
    private int height;
    private int startTrim = -1;
    private int endTrim = -1;
    private int chunkIndex;
    private HostTask task;

    /**
     * videoOrientation gives the scale mode of the export; orientation is the project's shape,
     * which decides whether the given width or height is the output width.
     */
    public ExportTaskHost(Context context, VideoProject project, int shareMethod,
                          VideoOrientation videoOrientation, VideoOrientation.Orientation orientation) {
        this.context = context;
        this.project = project;
        this.shareMethod = shareMethod;
        this.videoOrientation = videoOrientation;
        this.orientation = orientation;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    /**
     * The strength the filter is drawn with, 1.0 for full.
     */
    public void setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
    }

    public void setVideoTheme(EffectType videoTheme) {
        this.videoTheme = videoTheme;
    }

    public void setCallback(ExportCallback callback) {
        this.callback = callback;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * A listener that hears every drawn frame; such an export is always rendered anew.
     */
    public void setExportListener(ExportListener exportListener) {
        this.exportListener = exportListener;
    }

    /**
     * The FileUtils media type whose folder the file goes to.
     */
    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    /**
     * A Snapchat video is always rendered anew rather than reusing the project's last file.
     */
    public void setSnapchatVideo(boolean snapchatVideo) {
        this.snapchatVideo = snapchatVideo;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Width and height of a landscape output: the long side and the short side.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Start of the exported range in ms of the project.
     */
    public void setStartTrim(int startTrim) {
        this.startTrim = startTrim;
    }

    /**
     * End of the exported range in ms of the project.
     */
    public void setEndTrim(int endTrim) {
        this.endTrim = endTrim;
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    /**
     * Starts the export in the background. A range is exported from startTrim (0 when unset) to
     * endTrim (the project's end when unset).
     */
    public void start() {
        task = new HostTask();
        task.createExporter();
        task.setQuality(videoQuality);
        task.setBitRate(bitrate);
        // Landscape video takes the long side as its width, portrait and square the short one.
        task.setWidth(orientation == VideoOrientation.Orientation.LANDSCAPE ? width : height);
        task.setFilterType(filterType);
        task.setIntensity(speedFactor);
        task.setExportScaleMode(videoOrientation.getScaleMode());
        boolean ranged = startTrim >= 0 || endTrim >= 0;
        task.setReuseExisting(!ranged && !snapchatVideo && exportListener == null);
        if (exportListener != null) {
            task.setListener(exportListener);
        }
        VideoExporter exporter = task.getExporter();
        exporter.setEffectType(videoTheme);
        exporter.setWatermarkEnabled(!DeviceUtils.isWatermarkRemoved(context));
        final HostTask runningTask = task;
        exporter.setProgressListener(new VideoExporter.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                runningTask.reportProgress(progress);
            }
        });
        if (ranged) {
            exporter.setTimeRange(Math.max(startTrim, 0), endTrim >= 0 ? endTrim : project.getDuration());
        }
        task.execute();
    }

    /**
     * Stops a running export; its partly written file is deleted and the callback hears onCancel.
     */
    public void cancel() {
        if (task != null) {
            VideoExporter exporter = task.getExporter();
            if (exporter != null) {
                exporter.cancel(true);
            }
            task.cancel(false);
        }
    }

    /**
     * The export itself, bound to this host's callback and progress listener.
     */
    private class HostTask extends ExportTask {

        HostTask() {
            super(context, project);
        }

        /**
         * Hands the exporter's progress, from its thread, to onProgressUpdate on the main thread.
         */
        void reportProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onExportStarted();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressListener != null) {
                progressListener.onProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(String filePath) {
            boolean succeeded = getError() == null && filePath != null;
            if (callback != null) {
                callback.onExportStateChanged(shareMethod, succeeded);
            }
            if (!succeeded) {
                DialogHelper.showErrorDialog(context, getError());
                if (callback != null) {
                    callback.onCancel();
                }
            } else if (callback != null) {
                callback.onExportComplete(shareMethod, filePath);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
