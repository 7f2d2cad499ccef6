/*
 * Reverses media in two ways, and each job runs only when its AsyncResult is subscribed. Video is
 * scanned once for keyframe times, then decoded one group of pictures at a time from the last
 * group to the first. Each group's frames are copied out as YUV bytes and fed to an H.264 encoder
 * newest first, with times mirrored around the last frame so the output starts at zero. Sound is
 * decoded in full to a temporary PCM file, then read back from its end in blocks whose sample
 * frames are put in reverse order and encoded as AAC, with an ADTS header on each packet. Every
 * codec loop uses the same timeout and stall limit.
 */
package unnamed;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays media files backwards into new files. Each job runs when its result is subscribed and
 * emits true once the output is written, or false when the input has no track of the kind.
 */
public class MediaConverter {

    /**
     * Each dequeue waits up to 10 ms, so with MAX_WAITS of 500 a codec may stall for about 5 s in
     * a row before the job fails.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * How many waits of TIMEOUT_US in a row a codec may take before the job is given up.
     */
    private static final int MAX_WAITS = 500;
    /**
     * 128 kbit/s for the AAC encoder.
     */
    private static final int AUDIO_BIT_RATE = 128000;
    /**
     * The largest PCM block in bytes given to the audio encoder per input buffer; it is also set
     * as the encoder's maximum input size.
     */
    private static final int AUDIO_CHUNK = 8192;

    /**
     * Writes the video track of inputPath backwards as an H.264 MP4 at outputPath, without sound.
     * It goes one group of pictures at a time from the end, so only one group is held in memory.
     */
    public AsyncResult<Boolean> reverseVideo(String inputPath, String outputPath) {
        // The whole conversion runs inside the source, so nothing is read or written until
        // subscription.
        return AsyncResult.create((ValueSource<Boolean>) emitter -> emitter.onSuccess(reverseVideoFile(inputPath, outputPath)));
    }

    /**
     * Writes the sound of inputPath backwards as AAC (ADTS) at outputPath.
     */
    public AsyncResult<Boolean> reverseAudio(String inputPath, String outputPath) {
        // The output is a bare ADTS stream, not an MP4 container.
        return AsyncResult.create((ValueSource<Boolean>) emitter -> emitter.onSuccess(reverseAudioFile(inputPath, outputPath)));
    }

    /**
     * Returns the first track whose MIME type starts with mimePrefix, or -1 when none matches;
     * tracks with no MIME type are skipped.
     */
    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns false when there is no video track or no keyframe, and otherwise
     * Output.wroteSamples. The extractor, codecs and muxer are released on every path, exceptions
     * included.
     */
    private static boolean reverseVideoFile(String inputPath, String outputPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        PhotoVideoEncoder.Output output = null;
        try {
            extractor.setDataSource(inputPath);
            int track = findTrack(extractor, "video/");
            if (track < 0) {
                return false;
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);

            // The start of every group of pictures, and the last frame's time.
            List<Long> syncTimes = new ArrayList<>();
            // Keeps the largest time seen rather than the last one read, since samples come in
            // decode order and a later sample may carry an earlier time.
            long lastTime = 0;
            // getSampleTime turns negative once the track is exhausted, which ends the scan; the
            // extractor stays at the end until decodeGroup seeks back.
            for (long time = extractor.getSampleTime(); time >= 0; time = extractor.getSampleTime()) {
                if ((extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                    syncTimes.add(time);
                }
                lastTime = Math.max(lastTime, time);
                extractor.advance();
            }
            // Without a keyframe no group can be decoded.
            if (syncTimes.isEmpty()) {
                return false;
            }

            int width = PhotoVideoEncoder.evenSize(format.getInteger(MediaFormat.KEY_WIDTH));
            int height = PhotoVideoEncoder.evenSize(format.getInteger(MediaFormat.KEY_HEIGHT));
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // Asks the decoder for flexible YUV 4:2:0, so decodeGroup can read its output as Image
            // planes.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // No surface is given, so frames come back as buffers to copy.
            decoder.configure(format, null, null, 0);
            decoder.start();
            encoder = PhotoVideoEncoder.startEncoder(width, height);
            // Picks the chroma layout toYuv writes, so the bytes match what this encoder reads.
            boolean semiPlanar = PhotoVideoEncoder.isSemiPlanar(encoder);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Copies the rotation, so the reversed file shows the same way up.
            if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
            }
            output = new PhotoVideoEncoder.Output(encoder, muxer);

            // Runs the last group first. With keyframes at 0, 1,000,000 and 2,000,000 µs, the
            // groups run as [2,000,000, end of file), then [1,000,000, 2,000,000), then [0,
            // 1,000,000).
            for (int group = syncTimes.size() - 1; group >= 0; group--) {
                long start = syncTimes.get(group);
                // The last group has no next keyframe, so it runs until the extractor runs out.
                long end = group + 1 < syncTimes.size() ? syncTimes.get(group + 1) : Long.MAX_VALUE;
                List<Frame> frames = decodeGroup(extractor, decoder, start, end, width, height, semiPlanar);
                // Takes the newest frame of the group first, so the output order is the reverse of
                // the whole input.
                for (int i = frames.size() - 1; i >= 0; i--) {
                    Frame frame = frames.get(i);
                    // Mirrors times around lastTime. With lastTime 3,000,000 µs, a frame at
                    // 3,000,000 gets 0 and one at 0 gets 3,000,000, so times rise from zero as
                    // frames are queued.
                    PhotoVideoEncoder.queueInput(encoder, output, frame.data, lastTime - frame.time, 0);
                    // Takes whatever output is ready after each frame, so the encoder has room for
                    // the next input.
                    output.drain(false);
                }
            }
            // Queues the end of stream with no data, and drain(true) then takes the rest.
            PhotoVideoEncoder.queueInput(encoder, output, null, lastTime, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            output.drain(true);
            return output.wroteSamples;
        } finally {
            extractor.release();
            release(decoder);
            release(encoder);
            if (muxer != null) {
                try {
                    // Stopping a muxer that never started throws, so stop is called only once
                    // Output reports a start. A failed stop is logged so that release still runs.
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
     * Stop can throw for a codec that never started, so it is caught and release always follows. A
     * null codec, left by a failure before creation, is skipped.
     */
    private static void release(MediaCodec codec) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                Logger.warning(e);
            }
            codec.release();
        }
    }

    /**
     * A decoded picture in the encoder's layout, and its time in microseconds.
     */
    private static class Frame {
        /**
         * In microseconds, as the decoder reported it.
         */
        final long time;
        /**
         * Holds width*height*3/2 bytes in the layout written by toYuv.
         */
        final byte[] data;

        Frame(long time, byte[] data) {
            this.time = time;
            this.data = data;
        }
    }

    /**
     * Decodes the pictures from start up to end, in time order. The decoder gets the end of the
     * stream after the group and is flushed for the next one.
     */
    private static List<Frame> decodeGroup(MediaExtractor extractor, MediaCodec decoder, long start, long end,
                                           int width, int height, boolean semiPlanar) throws IOException {
        // start is a keyframe time, so the seek lands exactly on it.
        extractor.seekTo(start, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // Clears the previous group's frames and its end of stream, which must be gone before the
        // decoder takes input again.
        decoder.flush();
        List<Frame> frames = new ArrayList<>();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        int waits = 0;
        while (true) {
            if (!inputDone) {
                int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (index >= 0) {
                    long time = extractor.getSampleTime();
                    // A time at or past end belongs to the next group, and a negative time means
                    // the file is done. In both cases the decoder is told the input is over, so it
                    // hands out its remaining frames.
                    if (time < 0 || time >= end) {
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // readSampleData gives -1 when nothing is read, and that sample is queued
                        // as empty.
                        decoder.queueInputBuffer(index, 0, Math.max(size, 0), time, 0);
                        extractor.advance();
                    }
                }
            }
            int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index >= 0) {
                waits = 0;
                // Frames outside [start, end) are dropped, and so is the empty end-of-stream
                // buffer.
                if (info.size > 0 && info.presentationTimeUs >= start && info.presentationTimeUs < end) {
                    Image image = decoder.getOutputImage(index);
                    if (image != null) {
                        frames.add(new Frame(info.presentationTimeUs, toYuv(image, width, height, semiPlanar)));
                        // The image is closed before its buffer goes back to the decoder.
                        image.close();
                    }
                }
                decoder.releaseOutputBuffer(index, false);
                // Returns only on the decoder's end of stream, after every frame of the group has
                // come out.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return frames;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && ++waits >= MAX_WAITS) {
                throw new IOException("The decoder did not finish");
            }
        }
    }

    /**
     * The picture as YUV 4:2:0: the luma plane, then U and V interleaved (semi-planar) or one
     * after the other (planar).
     */
    private static byte[] toYuv(Image image, int width, int height, boolean semiPlanar) {
        // For 1280x720, frameSize is 921,600 and the array is 1,382,400 bytes; in the planar
        // layout V starts at 921,600 + 230,400 = 1,152,000.
        int frameSize = width * height;
        byte[] yuv = new byte[frameSize * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        copyPlane(planes[0], width, height, yuv, 0, 1);
        int chromaWidth = width / 2;
        int chromaHeight = height / 2;
        if (semiPlanar) {
            // In the semi-planar layout U takes the even positions after the luma and V the odd
            // ones, hence step 2 and V one byte later.
            copyPlane(planes[1], chromaWidth, chromaHeight, yuv, frameSize, 2);
            copyPlane(planes[2], chromaWidth, chromaHeight, yuv, frameSize + 1, 2);
        } else {
            copyPlane(planes[1], chromaWidth, chromaHeight, yuv, frameSize, 1);
            copyPlane(planes[2], chromaWidth, chromaHeight, yuv, frameSize + frameSize / 4, 1);
        }
        return yuv;
    }

    /**
     * Reads by absolute index from rowStride and pixelStride, so padded rows and interleaved
     * source chroma come out in order; step spaces the writes in out.
     */
    private static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int position = offset;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[position] = buffer.get(y * rowStride + x * pixelStride);
                position += step;
            }
        }
    }

    private static boolean reverseAudioFile(String inputPath, String outputPath) throws IOException {
        // Decoded sound is kept in a file in the app's cache rather than in memory.
        File pcmFile = File.createTempFile("reverse", ".pcm", VlogStarApp.getInstance().getCacheDir());
        // The resource closes before the finally block runs, so the file is already closed when it
        // is deleted, whether the method returns true, returns false or throws.
        try (RandomAccessFile pcm = new RandomAccessFile(pcmFile, "rw")) {
            MediaFormat pcmFormat = decodeAudio(inputPath, pcm);
            if (pcmFormat == null) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(outputPath)) {
                // The rate and channel count come from the decoder's output format, which may
                // differ from the track's.
                encodeBackwards(pcm, pcmFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                        pcmFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT), out);
            }
            return true;
        } finally {
            pcmFile.delete();
        }
    }

    /**
     * Decodes the first sound track into 16-bit PCM appended to pcm. Returns the PCM format, or
     * null when the file has no sound.
     */
    private static MediaFormat decodeAudio(String inputPath, RandomAccessFile pcm) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        try {
            extractor.setDataSource(inputPath);
            int track = findTrack(extractor, "audio/");
            if (track < 0) {
                return null;
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            // Starts as the track's format and is replaced when the decoder reports its own, so a
            // stream with no format change still has a rate and channel count.
            MediaFormat outputFormat = format;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Grows only when a buffer is bigger, so it ends up holding the largest buffer seen
            // and is reused.
            byte[] chunk = new byte[0];
            boolean inputDone = false;
            int waits = 0;
            while (true) {
                if (!inputDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                        // A negative size means the track is done, and the decoder then gets the
                        // end of stream.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    outputFormat = decoder.getOutputFormat();
                } else if (index >= 0) {
                    waits = 0;
                    if (info.size > 0) {
                        ByteBuffer buffer = decoder.getOutputBuffer(index);
                        if (chunk.length < info.size) {
                            chunk = new byte[info.size];
                        }
                        // Copies info.size bytes from the data offset; pcm.write appends them
                        // after the earlier data because each write moves the file pointer
                        // forward.
                        buffer.position(info.offset);
                        buffer.get(chunk, 0, info.size);
                        pcm.write(chunk, 0, info.size);
                    }
                    decoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // Returns the format that was in force at the end.
                        return outputFormat;
                    }
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && ++waits >= MAX_WAITS) {
                    throw new IOException("The decoder did not finish");
                }
            }
        } finally {
            extractor.release();
            release(decoder);
        }
    }

    /**
     * Encodes the PCM from its end to its start, sample frame by sample frame, as AAC with an
     * ADTS header before every frame.
     */
    private static void encodeBackwards(RandomAccessFile pcm, int sampleRate, int channels, OutputStream out)
            throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AUDIO_CHUNK);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            // Samples are 16-bit, so one sample frame is 2 bytes per channel.
            int frameBytes = 2 * channels;
            // Rounded down to whole frames: 8192 for stereo with 4-byte frames, and 8184 for six
            // channels with 12-byte frames.
            int chunkSize = AUDIO_CHUNK / frameBytes * frameBytes;
            byte[] chunk = new byte[chunkSize];
            byte[] reversed = new byte[chunkSize];
            // A trailing partial frame is ignored; remaining marks where the part not yet encoded
            // ends.
            long remaining = pcm.length() / frameBytes * frameBytes;
            long framesDone = 0;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int waits = 0;
            while (true) {
                if (!inputDone) {
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        // The time comes from the frames already queued: at 44100 Hz, after 2048
                        // frames it is 2048 * 1,000,000 / 44100 = 46,439 µs.
                        long timeUs = framesDone * 1000000L / sampleRate;
                        if (remaining == 0) {
                            encoder.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            ByteBuffer buffer = encoder.getInputBuffer(index);
                            buffer.clear();
                            // Also capped by the input buffer's capacity, rounded down to whole
                            // frames.
                            int size = (int) Math.min(Math.min(chunkSize, remaining), buffer.capacity() / frameBytes * frameBytes);
                            remaining -= size;
                            // Reads the block just before the tail that is already encoded, so
                            // blocks go from the file's end to its start.
                            pcm.seek(remaining);
                            pcm.readFully(chunk, 0, size);
                            // Reverses the frame order inside the block but keeps each frame's
                            // bytes, so channel and byte order stay intact. In an 8-byte stereo
                            // block, the frame at 0 moves to 4 and the one at 4 moves to 0.
                            for (int i = 0; i < size; i += frameBytes) {
                                System.arraycopy(chunk, i, reversed, size - frameBytes - i, frameBytes);
                            }
                            buffer.put(reversed, 0, size);
                            encoder.queueInputBuffer(index, 0, size, timeUs, 0);
                            framesDone += size / frameBytes;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index >= 0) {
                    waits = 0;
                    // The codec-config buffer is not written, because each ADTS header carries the
                    // stream settings; empty buffers are skipped as well.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer buffer = encoder.getOutputBuffer(index);
                        // A fresh array for each packet: 7 header bytes, then the AAC data.
                        byte[] packet = new byte[info.size + 7];
                        writeAdtsHeader(packet, sampleRate, channels);
                        buffer.position(info.offset);
                        buffer.get(packet, 7, info.size);
                        out.write(packet);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && ++waits >= MAX_WAITS) {
                    throw new IOException("The encoder did not finish");
                }
            }
        } finally {
            release(encoder);
        }
    }

    /**
     * Listed in ADTS sampling-index order, and writeAdtsHeader writes the position.
     */
    private static final int[] ADTS_SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };

    /**
     * The 7-byte ADTS header of an AAC-LC frame filling packet.
     */
    private static void writeAdtsHeader(byte[] packet, int sampleRate, int channels) {
        // Falls back to index 4, which is 44100 in the table, when the rate is not listed.
        int rateIndex = 4;
        for (int i = 0; i < ADTS_SAMPLE_RATES.length; i++) {
            if (ADTS_SAMPLE_RATES[i] == sampleRate) {
                rateIndex = i;
            }
        }
        // ADTS stores this object type minus one, which is done below.
        int profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        // The length field counts the 7 header bytes too, since it is the whole packet.
        int length = packet.length;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        // The channel count is split: its bit 2 goes here and its low two bits go into the next
        // byte.
        packet[2] = (byte) (((profile - 1) << 6) + (rateIndex << 2) + (channels >> 2));
        // The 13-bit length is split: its top 2 bits go here, bits 10 to 3 into the next byte and
        // the low 3 bits into the one after. For example, length 371 gives 0, 46, and 3 << 5 plus
        // 0x1F = 127.
        packet[3] = (byte) (((channels & 3) << 6) + (length >> 11));
        packet[4] = (byte) ((length & 0x7FF) >> 3);
        packet[5] = (byte) (((length & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
