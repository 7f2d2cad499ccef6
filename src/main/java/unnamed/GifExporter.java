/*
 * Writes animated GIFs and, as a separate mode, drives frame captures from a video project. In
 * encoding mode, the first constructor fixes the settings and target size. start opens the output
 * file and the encoder, and addFrame scales each bitmap and appends it, keeping a copy in a frame
 * buffer when boomerang is on. addBufferedFrames replays that buffer backwards, and finish closes
 * everything, while cancel also deletes the file. In capture mode, the second constructor keeps a
 * Context and a Listener, and export starts a GifEncodeStarter whose callbacks are forwarded to
 * the listener. Both modes share rotation, which scaleBitmap applies to every frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GifExportSettingsActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GifExporter {

    /**
     * Width and height pairs read by presetSize: index 0 gives 192x108, and indexes 1 and 2 both
     * give 640x360.
     */
    private static final int[] PRESET_SIZES = {192, 108, 640, 360, 640, 360};

    private AnimatedGifEncoder encoder;
    private String outputPath;
    private ExportTaskHost.ExportCallback exportCallback;
    private Point targetSize;
    private GifExportSettingsActivity.GifSettings settings;
    private OutputStream outputStream;
    /**
     * Created only when boomerang is enabled and null otherwise; addFrame and finish check for
     * null before using it.
     */
    private GifFrameBuffer frameBuffer = null;
    /**
     * Size of the first frame that addFrame encodes; it is set once and never overwritten.
     */
    private Point frameSize = null;
    /**
     * Degrees handed to scaleBitmap. It is set by the capture's rotation callback or by callers,
     * and defaults to 0.
     */
    private int rotation = 0;
    private Context context;
    private Listener listener;
    /**
     * Non-null only after export has run; cancel uses it to choose between stopping a capture and
     * discarding a GIF file.
     */
    private ExportTaskHost captureHost;

    /**
     * bufferDuration is handed to the boomerang frame buffer, and quality picks targetSize through
     * sizeForQuality.
     */
    public GifExporter(GifExportSettingsActivity.GifSettings settings, Quality quality, int bufferDuration) {
        this.settings = settings;
        if (settings.boomerangEnabled) {
            frameBuffer = new GifFrameBuffer(bufferDuration, "gif_frames_tmp");
        }
        setTargetSize(quality);
    }

    /**
     * An exporter that only captures frames, through export, for listener.
     */
    public GifExporter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Captures the project's frames from startTrim to endTrim ms (-1 for its start or end) at
     * width x height, one every intervalMs, with the filter at filterStrength and the theme.
     * The frames reach the listener upright, at their captured size.
     */
    public void export(VideoProject project, int width, int height, int intervalMs, FilterType filter,
                       float filterStrength, EffectType theme, int startTrim, int endTrim) {
        captureHost = new GifEncodeStarter(context, new GifEncodeStarter.GifEncodeListener() {
            @Override
            public void onProgress(int progress) {
                listener.updateDialogProgress(progress);
                listener.onExportProgress(progress);
            }

            @Override
            public void onFrame(Bitmap frame) {
                // Scaling to the frame's own size gives a scale factor of 1, so only scaleBitmap's
                // rotation and mirroring change the frame.
                listener.onFrameReady(scaleBitmap(frame, frame.getWidth(), frame.getHeight()));
            }

            @Override
            public void onRotationChanged(int orientation) {
                setRotation(orientation);
            }

            @Override
            public void onComplete(String filePath) {
                listener.onExportFinished(filePath);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        }).start(project, width, height, intervalMs, filter, filterStrength, theme, startTrim, endTrim);
    }

    /**
     * Reads pair number index from PRESET_SIZES, so only indexes 0 to 2 fall inside the array.
     */
    public static Point presetSize(int index) {
        return new Point(PRESET_SIZES[index * 2], PRESET_SIZES[index * 2 + 1]);
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getOutputPath() { return outputPath; }

    /**
     * Must run before addFrame, which needs encoder and outputStream. A path that cannot be opened
     * is rethrown to the caller, but a failure in encoder setup is only printed.
     */
    public void start() throws FileNotFoundException {
        outputPath = FileUtils.getOutputMediaPath(2, ".gif");
        encoder = new AnimatedGifEncoder();
        encoder.setRepeat(500);
        try {
            outputStream = new FileOutputStream(outputPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        try {
            // The per-frame delay, in hundredths of a second, is one frame at playbackMode frames
            // per second sped up by playbackSpeed. For example, 10 fps at 2.0 gives 5.
            encoder.setDelay(Math.round(100f / (settings.playbackMode * settings.playbackSpeed)));
            encoder.start(outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the boomerang buffer before closing. Encoder or stream errors are printed and do not
     * stop the callback.
     */
    public void finish() {
        if (frameBuffer != null) {
            frameBuffer.clear();
        }
        try {
            encoder.finish();
            outputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (exportCallback != null) {
            exportCallback.onExportFinished(9, outputPath);
        }
    }

    private void setTargetSize(Quality quality) {
        targetSize = sizeForQuality(quality);
    }

    /**
     * Maps LOW, MEDIUM and GOOD to presets 0, 1 and 2. A null quality falls through to (-1, -1),
     * and scaleBitmap treats that as a request to leave frames unscaled.
     */
    public static Point sizeForQuality(Quality quality) {
        Point result = new Point(-1, -1);

        if (quality == Quality.LOW) {
            result = presetSize(0);
        } else {
            if (quality == Quality.MEDIUM) {
                result = presetSize(1);
            } else {
                if (quality == Quality.GOOD) {
                    result = presetSize(2);
                }
            }
        }

        return result;
    }

    public void addFrame(Bitmap bitmap) {
        addFrame(bitmap, false);
    }

    public void addFrame(Bitmap bitmap, boolean fromBuffer) {
        Bitmap frame = bitmap;
        if (bitmap == null) {
            return;
        }
        // Recomputed for every frame, so the delay follows whatever playbackMode and playbackSpeed
        // hold when each frame is added.
        encoder.setDelay(Math.round(100f / (settings.playbackMode * settings.playbackSpeed)));
        // Buffered frames were already scaled when first added, so they are encoded as they are
        // and not buffered again.
        if (fromBuffer) {
            encoder.addFrame(frame);
            frame = null;
        } else {
            frame = scaleBitmap(frame, targetSize.x, targetSize.y);
            encoder.addFrame(frame);
        }
        if (frameSize == null) {
            frameSize = new Point(frame.getWidth(), frame.getHeight());
        }
        // Only freshly scaled frames are stored, so the buffer holds the forward sequence that
        // addBufferedFrames later plays backwards.
        if (frameBuffer != null && !fromBuffer) {
            frameBuffer.addFrame(frame);
        }
    }

    /**
     * Needs boomerang on, since frameBuffer exists only then. Walks from the last frame down to
     * index 1, so index 0 is left out. With 10 frames, progress reports 10, 20 and so on up to 90,
     * and a null frame ends the replay early.
     */
    public void addBufferedFrames(ProgressListener progressListener) {
        int bufferLength = frameBuffer.getFrameCount();
        for (int i = bufferLength - 1; i > 0; --i) {
            Bitmap frame = frameBuffer.getFrame(i);
            if (frame == null) {
                return;
            }
            addFrame(frame, true);
            if (progressListener != null) {
                progressListener.onProgress(((bufferLength - i) * 100) / bufferLength);
            }
        }
    }

    public void cancel() {
        // A frame capture is stopped instead; its listener hears onCancel.
        if (captureHost != null) {
            captureHost.cancel();
            return;
        }
        finish();
        new File(outputPath).delete();
    }

    /**
     * Fits the bitmap inside targetWidth x targetHeight while keeping its aspect ratio; a
     * non-positive target returns the bitmap untouched. Example: a 720x1280 frame with a 640x360
     * target has the wider target, so newHeight is 360 and newWidth is (int)(360*0.5625) = 202.
     * The smaller ratio, 202/720 (about 0.281), then scales both axes.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        float newWidth, newHeight;

        if (targetWidth > 0 && targetHeight > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float)width / (float)height;
            float ratioTarget = (float)targetWidth / (float)targetHeight;

            if (ratioTarget > ratioBitmap) {
                newHeight = targetHeight;
                newWidth = (int) (newHeight * ratioBitmap);
            } else {
                newWidth = targetWidth;
                newHeight = (int) (newWidth / ratioBitmap);
            }
            float ratioHeight = newHeight / (float) height;
            float ratioWidth = newWidth / (float) width;
            float scaleValue = Math.min(ratioWidth, ratioHeight);
            float scaleX = 1.f * scaleValue;
            float scaleY = 1.f * scaleValue;
            Matrix matrix = new Matrix();
            // Rotates by 180 minus rotation and then mirrors horizontally; with rotation 0 the two
            // steps together flip the image vertically.
            matrix.postRotate(180 - rotation);
            matrix.postScale(-scaleX, scaleY);
            // Passing true as the filter argument applies bilinear filtering while the matrix
            // scales the pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    public enum Quality {
        LOW,
        MEDIUM,
        GOOD
    }

    /**
     * Receives percentages from addBufferedFrames, each below 100.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Told about a frame capture started by export. onFrameReady comes on the capture's thread,
     * everything else on the main thread.
     */
    public interface Listener {

        void updateDialogProgress(int progress);

        void onFrameReady(Bitmap frame);

        /**
         * The capture ended; videoLocation is its scratch video, which the listener deletes.
         */
        void onExportFinished(String videoLocation);

        void onExportProgress(int progress);

        void onCancel();
    }
}
