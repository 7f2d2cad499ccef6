/*
 * Decodes the audio track of a file or app asset with MediaExtractor and MediaCodec and reduces it
 * to a requested number of normalized amplitude points for a waveform. Each extract call sets the
 * data source; configure stores the duration and point count; decode selects the track and runs
 * the decoder. readSamples collects averaged absolute 16-bit PCM values, and normalize
 * downsamples, smooths and scales them into the samples field, which is returned. Channels, sample
 * rate, peaks and result are fields that every call overwrites, and decode releases the extractor,
 * so each extractor serves one call.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.midavik.video.videoeditor.starvlog.vlogstar.exception.UnsupportedAudioFileFormatException;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WaveformExtractor {

    /**
     * Result of the latest extraction; the extract methods return this array itself.
     */
    private float[] samples;
    private long durationMs;
    private int sampleCount;
    /**
     * Read from the track format; together with the sample rate it sets the byte stride between
     * samples and the frame size read for each sample.
     */
    private int channels;
    private int sampleRate;

    /**
     * Peaks of the smoothed values, reset at the start of each decode and used to build the scale
     * in normalize.
     */
    private float maxValue;
    private float minValue;

    /**
     * Decodes the given audio file and returns its normalized waveform values
     */
    public float[] extractFromFile(String fileName, long duration, int pointCount) throws IOException, UnsupportedAudioFileFormatException {
        // The stream only supplies the descriptor and is closed after decoding, while the
        // extractor is released inside decode.
        MediaExtractor extractor = new MediaExtractor();
        File inputFile = new File(fileName);
        FileInputStream inputStream = new FileInputStream(inputFile);

        try {
            setDataSource(extractor, inputStream.getFD());
            configure(extractor, duration, pointCount);
        } finally {
            inputStream.close();
        }
        return samples;
    }

    public float[] extractFromAsset(String fileName, AssetManager assets, long durationMs, int pointsCount) throws IOException, UnsupportedAudioFileFormatException {
        MediaExtractor extractor = new MediaExtractor();
        // An asset descriptor covers a region of a larger file, so its start offset and length are
        // passed along.
        AssetFileDescriptor inputFile = assets.openFd(fileName);
        try {
            setDataSource(extractor, inputFile);
            configure(extractor, durationMs, pointsCount);
        } finally {
            inputFile.close();
        }
        return samples;
    }

    private void configure(MediaExtractor extractor, long durationMs, int pointsCount) throws IOException, UnsupportedAudioFileFormatException {
        // These must be set before decode, because readSamples derives its seek step and byte
        // stride from them.
        this.durationMs = durationMs;
        sampleCount = pointsCount;
        Logger.logInfo("Need samples = %d", sampleCount);
        decode(extractor);
    }

    private void decode(MediaExtractor extractor) throws IOException, UnsupportedAudioFileFormatException {
        MediaCodec decoder = null;
        try {
            long decodingStart = System.currentTimeMillis();
            // Starting the minimum at Integer.MAX_VALUE and the maximum at 0 lets the first
            // smoothed value set the minimum, while the maximum never drops below 0.
            minValue = Integer.MAX_VALUE;
            maxValue = 0;
            int trackIndex = MediaInfo.findAudioTrack(extractor);
            if (trackIndex < 0) {
                throw new UnsupportedAudioFileFormatException("No audio track found");
            }
            extractor.selectTrack(trackIndex);

            MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
            Logger.logInfo("Input format " + inputFormat);

            String mime = inputFormat.getString(MediaFormat.KEY_MIME);
            channels = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

            decoder = MediaCodec.createDecoderByType(mime);
            // Configured with no output surface or crypto, so decoded PCM is read back from the
            // output buffers.
            decoder.configure(inputFormat, null, null, 0 /* Decoder */);
            decoder.start();

            List<Integer> sampleBuffer = readSamples(extractor, decoder); // Buffer contains a short sample for each array position


            long procResultsStart = System.currentTimeMillis();
            normalize(sampleBuffer);

            long procResultsEnd = System.currentTimeMillis();
            Logger.logInfo("decode: " + (procResultsStart - decodingStart) + " procces results(normalize): " + (procResultsEnd - procResultsStart));
        } finally {
            // Decoder and extractor are released even when decoding throws, so neither can be used
            // again afterwards.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    /**
     * Reads samples from MediaExtractor reader and decoded by decoder
     *
     * @param extractor audio file reader
     * @param decoder   decoder
     * @return decoder results
     * @throws UnsupportedAudioFileFormatException if something going wrong with the file
     */
    private List<Integer> readSamples(MediaExtractor extractor, MediaCodec decoder)
            throws UnsupportedAudioFileFormatException {
        // Seek step in microseconds while seeking through the file
        final long timeStep = durationMs / sampleCount > 0 ? 1000L * (durationMs / sampleCount) : 1000L;
        // For example, 60000 ms and 600 points give 100 ms, that is 100000 µs between seeks; a
        // duration shorter than the point count gives an integer quotient of 0, and then 1000 µs
        // is used.
        Logger.logInfo("timeStep = %d", timeStep);
        long sampleProcessingTime = 0;
        long ptStart;
        // Bytes of decoded PCM data between two taken samples
        final double from = (double) (channels * 2) * sampleRate * durationMs / 1000.0;
        // For example, stereo at 44100 Hz for 60000 ms gives 4 × 44100 × 60 = 10584000 bytes, and
        // 600 points give a stride of 17640 bytes.
        final int step = (int) from / sampleCount;
        Logger.logInfo("readStep = %d", step);

        List<Integer> pcmSamples = new ArrayList<Integer>();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // Set as a variables instead of creating a new ByteBuffer for each operation
        ByteBuffer[] decoderInputs = decoder.getInputBuffers();
        ByteBuffer decoderInputBuffer;
        ByteBuffer decoderOutputs[] = decoder.getOutputBuffers();
        ByteBuffer decoderOutputBuffer;

        boolean inputEnded = false;
        boolean outputEnded = false;

        int index;
        long presentationTimeUs;
        long until = 0;
        long previousSampleTime = 0;
        int noTimestampChangedCount = 0;
        // While true, the loop runs in seek mode: after each input read it seeks to the next
        // timeStep and takes one sample per decoded buffer. It turns off once a read reports the
        // same non-zero time as the previous read, meaning seeking no longer advances.
        boolean firstShot = true;

        int size, lastSize = 0;
        // Byte offset inside the next decoded buffer where the next stride sample is taken; it
        // carries over from buffer to buffer so the stride holds across buffer boundaries.
        int from1 = 0;
        while (!outputEnded) {
            if (!inputEnded) {
                // Waits up to 10000 µs for an input buffer.
                index = decoder.dequeueInputBuffer(10000);

                if (index >= 0) {
                    // API 20 and below offer only the buffer arrays from getInputBuffers; later
                    // versions fetch each buffer by index.
                    if (Build.VERSION.SDK_INT <= 20) {
                        decoderInputBuffer = decoderInputs[index];
                    } else {
                        decoderInputBuffer = decoder.getInputBuffer(index);
                    }

                    if (noTimestampChangedCount > 0) { // Reset the retry counter once a buffer is available
                        noTimestampChangedCount = 0;
                    }

                    int size1 = extractor.readSampleData(decoderInputBuffer, 0);
                    int flags = 0;
                    // A negative size means the extractor has no more data, so an empty
                    // end-of-stream buffer is queued.
                    if (size1 < 0) {
                        flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        inputEnded = true;
                        presentationTimeUs = 0;
                        size1 = 0;
                    } else {
                        presentationTimeUs = extractor.getSampleTime();
                        if (firstShot) {
                            // A time of 0 never ends seek mode, so reads at the very start of the
                            // file do not switch it off.
                            if (presentationTimeUs != previousSampleTime ||
                                    presentationTimeUs == 0) {
                                previousSampleTime = presentationTimeUs;
                            } else {
                                firstShot = false;
                                Logger.logInfo("Turned seekMode OFF " + presentationTimeUs);
                            }
                        }
                    }
                    decoder.queueInputBuffer(index, 0, size1, presentationTimeUs, flags);

                    if (!inputEnded) {
                        if (firstShot) {
                            // Seeks to the sync point closest to until, which starts at 0 and
                            // grows by timeStep after each queued read.
                            extractor.seekTo(until, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            until += timeStep;
                        } else {
                            // Seeking no longer moves forward, read the remaining samples in order
                            extractor.advance();
                        }
                    }
                } else if (++noTimestampChangedCount > 100) {
                    // Counts consecutive passes without an input buffer; more than 100 misses,
                    // each waiting up to 10 ms, abort the read. The output side increments the
                    // same counter, and it resets only when an input buffer is obtained.
                    throw new UnsupportedAudioFileFormatException("Can't read file");
                }
            }

            index = decoder.dequeueOutputBuffer(bufferInfo, 10000);

            if (index >= 0) {
                if (Build.VERSION.SDK_INT <= 20) {
                    decoderOutputBuffer = decoderOutputs[index];
                } else {
                    decoderOutputBuffer = decoder.getOutputBuffer(index);
                }
                size = bufferInfo.size;
                if (lastSize != size) {
                    lastSize = size;
                }
                if (bufferInfo.size > 0) {
                    ptStart = System.currentTimeMillis();
                    // In stride mode, samples are taken every step bytes starting at from1. With a
                    // 17640-byte stride and 4096-byte buffers, one sample comes from offset 0 and
                    // from1 becomes 13544; after three more buffers the next sample comes from
                    // offset 1256 of the fifth buffer.
                    if (!firstShot) {
                        while (bufferInfo.size > from1) {
                            addSampleAt(decoderOutputBuffer, pcmSamples, from1);
                            from1 += step;
                        }
                        from1 -= bufferInfo.size;
                    } else {
                        // In seek mode, one frame is read from the buffer's current position.
                        addSample(decoderOutputBuffer, pcmSamples);
                    }
                    sampleProcessingTime += System.currentTimeMillis() - ptStart;
                }
                // Released without rendering, because the output is only read as data.
                decoder.releaseOutputBuffer(index, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputEnded = true;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Logger.logInfo("INFO_OUTPUT_BUFFERS_CHANGED");
                // Lookups by index before API 21 need the refreshed array after the codec replaces
                // its buffers.
                decoderOutputs = decoder.getOutputBuffers();
            } else if (++noTimestampChangedCount > 100) {
                // Timeouts and other negative indices such as a format change also land here;
                // after more than 100 such passes, reading stops and the samples gathered so far
                // are returned.
                Logger.logWarning("no codec's output buffers available");
                outputEnded = true;
            }
        }
        Logger.logInfo("decode: ( chunk processing: " + sampleProcessingTime + " ) ");
        return pcmSamples;
    }


    private static void setDataSource(MediaExtractor extractor, AssetFileDescriptor assetFd) throws IOException {
        extractor.setDataSource(
                assetFd.getFileDescriptor(),
                assetFd.getStartOffset(),
                assetFd.getLength());
    }

    private static void setDataSource(MediaExtractor extractor, FileDescriptor fd) throws IOException {
        extractor.setDataSource(fd);
    }

    /**
     * Applies some avg technologies and fill {@link #samples} array
     * @param sampleBuffer returned by {@link #readSamples(MediaExtractor, MediaCodec)}
     */
    private void normalize(List<Integer> sampleBuffer) {
        // Downsamples to sampleCount values, smooths each value with its neighbours, records the
        // peaks, divides by max − min + 1 and maps each v to (v + 0.01) / 1.01. For example,
        // smoothed values 0 and 299 give a scale of 300, so 0 becomes about 0.0099 and 299 about
        // 0.9967.
        int[] inputSamples = downsample(sampleBuffer, sampleCount);
        float sample[] = new float[inputSamples.length];
        float value;
        for (int i = 0; i < inputSamples.length; i++) {
            if (i == 0) {
                // The ends average two values and the rest average three, so the input must hold
                // at least two values.
                value = (inputSamples[0] + inputSamples[1]) / 2f;
            } else if (i == inputSamples.length - 1) {
                value = (inputSamples[i] + inputSamples[i - 1]) / 2f;
            } else {
                value = (inputSamples[i - 1] + inputSamples[i] + inputSamples[i + 1]) / 3f;
            }
            sample[i] = value;
            updateRange(value);
        }

        this.samples = new float[inputSamples.length];
        float scale = maxValue - minValue + 1;

        for (int i = 0; i < sample.length; i++) {
            this.samples[i] = sample[i] / scale;
            this.samples[i] = (this.samples[i] + 0.01f) / 1.01f;
        }

        Logger.logInfo("results array size: " + samples.length);

    }

    /**
     * Use simple way to decrease size of a given array
     *
     * @param inputSamples  input  array
     * @param requiredCount required size
     * @return result array
     */
    private int[] downsample(List<Integer> inputSamples, int requiredCount) {
        // Picks every step-th input by truncated index, with no averaging: 900 inputs and 300
        // wanted give step 3 and indices 0, 3, 6. With fewer inputs than wanted, indices repeat,
        // so 2 inputs and 4 wanted give 0, 0, 1, 1. Slots that are not reached stay 0, so an empty
        // input yields all zeros.
        int inputCount = inputSamples.size();
        int samples[] = new int[requiredCount];
        int n = 0;
        float step = inputCount / (float) requiredCount;
        for (float i = 0; i < inputCount; i += step) {
            int integerPart = (int) i;
            if (n < requiredCount) {
                samples[n++] = inputSamples.get(integerPart);
            } else {
                return samples;
            }
        }
        return samples;
    }

    /**
     * Reads one frame at the buffer's current position and averages the absolute 16-bit values of
     * its channels; stereo −1000 and 3000 give 2000. A buffer shorter than a frame but over 2
     * bytes gives a single value; otherwise nothing is added.
     */
    public void addSample(ByteBuffer buf, List<Integer> samples) {
        // The smaller of capacity and limit bounds what can be read.
        final int capacity = buf.capacity() < buf.limit() ? buf.capacity() : buf.limit();
        int avgSample;
        if (capacity >= channels * 2) {
            avgSample = 0;
            for (int i = 0; i < channels; i++) {
                // Iterate channels data and calculate overall sample
                final short ch1 = buf.getShort();
                avgSample += Math.abs(ch1);
            }
            avgSample /= channels;
        } else if (capacity > 2) {
            avgSample = Math.abs(buf.getShort());
        } else {
            // buffer is empty
            return;
        }
        samples.add(avgSample);
    }

    /**
     * A negative start is clamped to 0. When a whole frame fits after start it is averaged there;
     * otherwise the last full frame of the buffer is used. A buffer shorter than a frame but at
     * least 2 bytes long yields its first 16-bit value.
     */
    public void addSampleAt(ByteBuffer buf, List<Integer> samples, int start) {
        if (start <= 0) {
            start = 0;
        }
        final int capacity = buf.capacity() < buf.limit() ? buf.capacity() : buf.limit();
        if (capacity >= channels * 2) {
            if (2 * channels + start < capacity) {
                addAverage(buf, samples, start, channels);
            } else {
                addAverage(buf, samples, capacity - channels * 2, channels);
            }
        } else if (capacity >= 2) {
            addAverage(buf, samples, 0, 1);
        }
    }

    /**
     * Moves the buffer position to start and averages the absolute values of the given number of
     * consecutive 16-bit samples into one entry.
     */
    private void addAverage(ByteBuffer buf, List<Integer> samples, int start, int channels) {
        ((Buffer) buf).position(start);
        int avgSample = 0;
        for (int i = 0; i < channels; i++) {
            // Iterate channels data and calculate overall sample
            final short ch1 = buf.getShort();
            avgSample += Math.abs(ch1);
        }
        avgSample /= channels;
        samples.add(avgSample);
    }

    /**
     * Updates peak values for {@link #samples} array
     * @param sampleValue sample value from PCM input data
     */
    private void updateRange(float sampleValue) {
        if (sampleValue > maxValue) {
            maxValue = sampleValue;
        }
        if (sampleValue < minValue) {
            minValue = sampleValue;
        }
    }
}
