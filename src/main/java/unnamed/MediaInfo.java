package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import java.io.IOException;

/**
 * Facts about media files, read from their metadata, and how a video shows on screen. It holds
 * what the projects screen and the project import and export use so far.
 */
public final class MediaInfo {

    private MediaInfo() {
    }

    /**
     * Length of the media file in ms, or -1 when it can't be read.
     */
    public static long getDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return readDuration(retriever);
        } catch (IOException | RuntimeException e) {
            Logger.error(e);
            return -1;
        }
    }

    /**
     * Length in ms of the media in an asset, or -1 when it can't be read.
     */
    public static long getDuration(AssetFileDescriptor descriptor) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            return readDuration(retriever);
        } catch (IOException | RuntimeException e) {
            Logger.error(e);
            return -1;
        }
    }

    private static long readDuration(MediaMetadataRetriever retriever) {
        return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /**
     * {width, height} of the video as it shows: a video recorded at 90 or 270 degrees has its
     * stored sizes swapped. Null when they can't be read.
     */
    public static int[] getVideoSize(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if ("90".equals(rotation) || "270".equals(rotation)) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } catch (IOException | RuntimeException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * The picture of the video at timeUs microseconds, or null when there is none.
     */
    public static Bitmap extractFrame(String path, long timeUs) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs);
        } catch (IOException | RuntimeException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * The video's last picture turned clockwise by orientation degrees, or null when there is none.
     */
    public static Bitmap getLastFrame(String path, int orientation) {
        long durationMs = getDuration(path);
        if (durationMs < 0) {
            return null;
        }
        Bitmap frame = extractFrame(path, durationMs * 1000);
        if (frame == null || orientation == 0) {
            return frame;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
    }

    /**
     * Adds the file to the media store, so the gallery shows it.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * How the video's size compares with the room it is shown in, axis by axis: {videoWidth / room
     * width, videoHeight / room height}, the room being the view less its horizontal and vertical
     * padding. A view stretched over the room shows the video in its own proportions once one axis
     * is scaled by the ratio of the two. An unknown (0) video size gives 0 on that axis.
     */
    public static float[] computeScale(int videoWidth, int videoHeight, int viewWidth, int viewHeight,
                                       int paddingX, int paddingY) {
        return new float[]{
                (float) videoWidth / (viewWidth - paddingX),
                (float) videoHeight / (viewHeight - paddingY)
        };
    }

    /**
     * Index of the extractor's first audio track, or -1 when it has none.
     */
    public static int findAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first encoder of the device for the mime type (e.g. "video/avc"), or null when it has none.
     */
    public static MediaCodecInfo findCodec(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * An AVC video format fed from a Surface: the size, the bit rate in bits per second, the frame
     * rate and the seconds between key frames.
     */
    public static MediaFormat createVideoFormat(int width, int height, int bitRate, int frameRate,
                                                int iFrameInterval) {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        return format;
    }
}
