package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

/**
 * Captures the frames of a GIF: it renders the project into a scratch video and hands on one drawn
 * frame per interval as it goes. The frames come as the exporter reads them back, bottom row
 * first.
 */
public class GifEncodeStarter {

    /**
     * Told about a capture. onFrame comes on the exporter's thread, everything else on the main
     * thread.
     */
    public interface GifEncodeListener {

        void onProgress(int progress);

        void onFrame(Bitmap frame);

        /**
         * The turn in degrees, on top of turning them upright, that the frames need; 0 for a
         * project drawn in its own shape.
         */
        void onRotationChanged(int orientation);

        /**
         * Capture ended; filePath is the scratch video, which the listener deletes.
         */
        void onComplete(String filePath);

        void onCancel();
    }

    private final Context context;
    private final GifEncodeListener listener;

    public GifEncodeStarter(Context context, GifEncodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts the capture of the project from startTrim to endTrim ms (-1 for its start or end) at
     * width x height, keeping a frame every intervalMs. filterStrength is the strength the filter
     * is drawn with. The returned host cancels the capture.
     */
    public ExportTaskHost start(VideoProject project, int width, int height, int intervalMs, FilterType filterType,
                                float filterStrength, EffectType videoTheme, int startTrim, int endTrim) {
        ExportTaskHost host = new ExportTaskHost(context, project, 9,
                AppComponents.getInstance().getVideoOrientation(), project.getOrientation());
        host.setFilterType(filterType);
        host.setSpeedFactor(filterStrength);
        host.setVideoTheme(videoTheme);
        host.setWidth(width);
        host.setHeight(height);
        host.setVideoQuality(2);
        host.setStartTrim(startTrim);
        host.setEndTrim(endTrim);
        host.setExportListener(new FrameCollector(intervalMs));
        host.setProgressListener(new ExportTaskHost.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }
        });
        host.setCallback(new ExportTaskHost.ExportCallback() {
            @Override
            public void onExportComplete(int shareMethod, String filePath) {
                listener.onComplete(filePath);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onExportStarted() {
                listener.onRotationChanged(0);
            }

            @Override
            public void onExportStateChanged(int shareMethod, boolean succeeded) {
            }
        });
        host.start();
        return host;
    }

    /**
     * Keeps the first drawn frame and then the first one at or after each further interval.
     */
    private class FrameCollector extends ExportListener {
        private final int intervalMs;
        private long nextFrameMs = 0;

        FrameCollector(int intervalMs) {
            this.intervalMs = intervalMs;
        }

        @Override
        protected void onFrame(Bitmap frame, long timeMs) {
            if (timeMs < nextFrameMs) {
                return;
            }
            while (nextFrameMs <= timeMs) {
                nextFrameMs += intervalMs;
            }
            listener.onFrame(frame);
        }
    }
}
