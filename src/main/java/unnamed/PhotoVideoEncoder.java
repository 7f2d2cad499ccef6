package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes a picture, or the frames of an animation, into an H.264 MP4 video of the set size: each
 * frame is fitted inside the video, centred, on the background colour. A still picture lasts the
 * set duration; an animation lasts its own length unless a duration is set.
 */
public class PhotoVideoEncoder {

    /**
     * Where the frames come from.
     */
    public interface FrameSource {
        int getWidth();

        int getHeight();

        /**
         * Length in milliseconds; 0 for a still picture.
         */
        int getDuration();

        Bitmap getFrameAt(int timeMs);
    }

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;
    /**
     * How long a still picture lasts when no duration is set.
     */
    private static final int DEFAULT_DURATION = 3000;
    private static final long TIMEOUT_US = 10000;
    /**
     * How many waits of TIMEOUT_US in a row the codec may take before the encoding is given up.
     */
    private static final int MAX_WAITS = 500;

    private final FrameSource source;
    private float[] backgroundColors = {0f, 0f, 0f, 1f};
    private int duration;
    private int width;
    private int height;
    private VideoOrientation.Orientation orientation;
    private String outputPath;

    public PhotoVideoEncoder(FrameSource source) {
        this.source = source;
    }

    /**
     * The background as red, green, blue and alpha from 0 to 1.
     */
    public void setBackgroundColors(float[] backgroundColors) {
        this.backgroundColors = backgroundColors;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The video's length in milliseconds: the set duration, else the animation's, else 3000.
     */
    public int getDuration() {
        if (duration > 0) {
            return duration;
        }
        return source.getDuration() > 0 ? source.getDuration() : DEFAULT_DURATION;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(VideoOrientation.Orientation orientation) {
        this.orientation = orientation;
    }

    public VideoOrientation.Orientation getOrientation() {
        return orientation;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * The video's size, e.g. "1280x720".
     */
    public String getResolution() {
        return evenSize(width) + "x" + evenSize(height);
    }

    /**
     * The source picture's size, e.g. " [4000x3000]".
     */
    public String getDimensions() {
        return " [" + source.getWidth() + "x" + source.getHeight() + "]";
    }

    /**
     * Writes the video to the output path; fails when the device has no H.264 encoder or the
     * encoder stops answering.
     */
    public void encode() throws IOException {
        int videoWidth = evenSize(width);
        int videoHeight = evenSize(height);
        MediaCodec codec = startEncoder(videoWidth, videoHeight);
        boolean semiPlanar = isSemiPlanar(codec);
        MediaMuxer muxer = null;
        Output output = null;
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            output = new Output(codec, muxer);

            Bitmap canvasBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
            int totalMs = getDuration();
            int frameCount = Math.max(1, (int) Math.ceil(totalMs * FRAME_RATE / 1000.0));
            boolean still = source.getDuration() <= 0;
            byte[] yuv = null;
            for (int i = 0; i < frameCount; i++) {
                int timeMs = i * 1000 / FRAME_RATE;
                // A still picture is converted once and sent as every frame.
                if (yuv == null || !still) {
                    drawFrame(canvasBitmap, source.getFrameAt(timeMs));
                    yuv = toYuv(canvasBitmap, semiPlanar);
                }
                queueInput(codec, output, yuv, timeMs * 1000L, 0);
                output.drain(false);
            }
            queueInput(codec, output, null, totalMs * 1000L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            output.drain(true);
            if (!output.wroteSamples) {
                throw new IOException("The encoder gave no frames");
            }
        } finally {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Logger.warning(e);
            }
            codec.release();
            if (muxer != null) {
                try {
                    if (output != null && output.started) {
                        muxer.stop();
                    }
                } catch (IllegalStateException e) {
                    Logger.warning(e);
                }
                muxer.release();
            }
        }
    }

    /**
     * A started H.264 encoder for frames of the size, taking YUV 4:2:0 input in the layout
     * isSemiPlanar tells.
     */
    static MediaCodec startEncoder(int videoWidth, int videoHeight) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, videoWidth, videoHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, videoWidth * videoHeight * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        String codecName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);
        if (codecName == null) {
            throw new IOException("No encoder for " + MIME_TYPE);
        }
        MediaCodec codec = MediaCodec.createByCodecName(codecName);
        try {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, isSemiPlanar(codec)
                    ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (RuntimeException e) {
            codec.release();
            throw new IOException("Cannot start the encoder", e);
        }
        return codec;
    }

    static int evenSize(int size) {
        return size & ~1;
    }

    /**
     * Whether the encoder takes interleaved U and V rather than separate planes.
     */
    static boolean isSemiPlanar(MediaCodec codec) {
        int[] formats = codec.getCodecInfo().getCapabilitiesForType(MIME_TYPE).colorFormats;
        for (int colorFormat : formats) {
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                return true;
            }
        }
        for (int colorFormat : formats) {
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                return false;
            }
        }
        return true;
    }

    private void drawFrame(Bitmap target, Bitmap frame) {
        Canvas canvas = new Canvas(target);
        canvas.drawColor(Color.argb(Math.round(backgroundColors[3] * 255), Math.round(backgroundColors[0] * 255),
                Math.round(backgroundColors[1] * 255), Math.round(backgroundColors[2] * 255)));
        float scale = Math.min((float) target.getWidth() / frame.getWidth(),
                (float) target.getHeight() / frame.getHeight());
        float frameWidth = frame.getWidth() * scale;
        float frameHeight = frame.getHeight() * scale;
        float left = (target.getWidth() - frameWidth) / 2f;
        float top = (target.getHeight() - frameHeight) / 2f;
        canvas.drawBitmap(frame, null, new RectF(left, top, left + frameWidth, top + frameHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * The picture in YUV 4:2:0 (BT.601): the luma plane, then interleaved U and V
     * (semi-planar), or the U plane then the V plane (planar).
     */
    private static byte[] toYuv(Bitmap bitmap, boolean semiPlanar) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int frameSize = width * height;
        byte[] yuv = new byte[frameSize * 3 / 2];
        int uIndex = frameSize;
        int vIndex = frameSize + frameSize / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = argb[y * width + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                yuv[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    byte u = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    byte v = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    if (semiPlanar) {
                        yuv[uIndex++] = u;
                        yuv[uIndex++] = v;
                    } else {
                        yuv[uIndex++] = u;
                        yuv[vIndex++] = v;
                    }
                }
            }
        }
        return yuv;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Hands one frame, or the end of the stream when data is null, to the codec, taking its output
     * while it has no free input buffer.
     */
    static void queueInput(MediaCodec codec, Output output, byte[] data, long presentationUs, int flags)
            throws IOException {
        for (int waits = 0; waits < MAX_WAITS; waits++) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(index);
                buffer.clear();
                int size = 0;
                if (data != null) {
                    if (buffer.capacity() < data.length) {
                        throw new IOException("Encoder input buffer holds " + buffer.capacity()
                                + " bytes, a frame needs " + data.length);
                    }
                    buffer.put(data);
                    size = data.length;
                }
                codec.queueInputBuffer(index, 0, size, presentationUs, flags);
                return;
            }
            output.drain(false);
        }
        throw new IOException("The encoder takes no input");
    }

    /**
     * Moves the encoded frames from a video encoder into the muxer.
     */
    static class Output {
        final MediaCodec codec;
        final MediaMuxer muxer;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        boolean started;
        boolean wroteSamples;

        Output(MediaCodec codec, MediaMuxer muxer) {
            this.codec = codec;
            this.muxer = muxer;
        }

        /**
         * Takes what output is ready; with untilEnd, waits for the end of the stream (a bounded
         * number of times).
         */
        void drain(boolean untilEnd) throws IOException {
            int waits = 0;
            while (true) {
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (!untilEnd) {
                        return;
                    }
                    if (++waits >= MAX_WAITS) {
                        throw new IOException("The encoder did not finish");
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    start();
                } else if (index >= 0) {
                    waits = 0;
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    // The codec config travels in the track format.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        start();
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        muxer.writeSampleData(track, buffer, info);
                        wroteSamples = true;
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                }
            }
        }

        private void start() {
            if (!started) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                started = true;
            }
        }
    }
}
