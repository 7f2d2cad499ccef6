/*
 * Drives microphone capture and conversion for the record voice screen. initRecording resolves the
 * active project and picks a raw PCM path and an MP4 output path; each startRecording opens a 44.1
 * kHz mono 16-bit AudioRecord and starts a thread that appends samples to the raw file until
 * stopWriter clears recordingActive and joins it. stopRecording ends capture and, if any segment
 * started, encodes the raw file to AAC in MP4 off the main thread, then adds it to the project as
 * a sound. The view must be attached for most methods, since they call getView() without checks.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.record_voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import unnamed.AudioTrackLoader;
import unnamed.BasePresenter;
import unnamed.MainSchedulerFactory;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.AsyncResult;
import unnamed.SchedulerFactory;

public class RecordVoicePresenter extends
                BasePresenter<RecordVoiceFragment> {
    /**
     * Sized for the same rate, mono channel and 16-bit encoding the AudioRecord uses; it is both
     * the recorder's buffer size and the chunk size of each read.
     */
    private static final int minBufferSize = AudioRecord
                    .getMinBufferSize(44100, 16, 2);

    String outputPath;
    int durationSeconds = 0;
    VideoProject project;
    int startTime;

    /**
     * Volatile because the main thread clears it while the writer thread polls it in its loop
     * condition.
     */
    private volatile boolean recordingActive;
    /**
     * Set once any segment starts and never cleared here, so stopRecording encodes instead of
     * discarding after even one segment.
     */
    private boolean recordingStarted;
    private Thread recordingThread;

    private AudioRecord audioRecord;
    private String rawFilePath;

    public RecordVoicePresenter() {}

    final boolean encodeRecording() {
        return compressToMp4(rawFilePath, outputPath);
    }

    final int getNextSoundIndex() {
        return project.getSoundList().size() + 1;
    }

    private void startEncoding() {
        getView().showProgress(R.string.processing);
        AsyncResult<Boolean> observer = AsyncResult
                        .create(new EncodeSubscriber(this))
                        .subscribeOn(SchedulerFactory.io())
                        .observeOn(MainSchedulerFactory.mainThread());

        EncodeCallback callback = new EncodeCallback(this);
        observer.subscribe(callback);
        addSubscription(callback);
    }

    final void writeAudioData() {
        FileOutputStream os = null;
        try {
            // Opened in append mode so each recording segment adds to the same raw file;
            // initRecording deletes it first so a fresh page starts empty.
            os = new FileOutputStream(rawFilePath, true);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }

        if (os == null) {
            return;
        }

        byte data[] = new byte[minBufferSize];
        try {
            int read;

            // Runs on the writer thread; the loop ends when stopWriter clears the flag or the
            // activity finishes, and the finally block closes the file either way.
            while (recordingActive &&
                            !getView().getActivity().isFinishing()) {
                read = audioRecord.read(data, 0, minBufferSize);
                // Only these two error codes end the loop; zero or other negative results skip the
                // write and read again.
                if (read == AudioRecord.ERROR_INVALID_OPERATION ||
                                read == AudioRecord.ERROR_BAD_VALUE) {
                    Logger.error("Error reading audio data!");
                    break;
                }

                if (read > 0) {
                    os.write(data, 0, read);
                }
            }

        } catch (IOException e) {
            Logger.error("Error saving recording. " + e.getMessage());
        } finally {
            try {
                os.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    void startRecording() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        // On a failed initialisation the view is reset to the stopped state and a toast shown; no
        // thread is created and recordingStarted stays unchanged.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            getView().stopRecording();
            getView().showError(R.string.recording_error);
            return;
        }

        recordingThread = new Thread(new WriteAudioTask(this));
        audioRecord.startRecording();
        // The flag must be set before the thread starts, otherwise the writer could see false and
        // exit at once.
        recordingActive = true;
        recordingStarted = true;
        recordingThread.start();
    }

    void stopRecording() {
        getView().stopRecording();
        // view.stopRecording has already ended the writer through releaseAudioRecord, so
        // stopWriter here only clears the flag and returns when the thread is gone.
        if (recordingStarted) {
            stopWriter();
            startEncoding();
        } else {
            discardRecording();
        }
    }

    void discardRecording() {
        FileUtils.deleteFile(rawFilePath);
        getView().onRecordDiscarded();
    }

    VideoProject getProject() {
        return project;
    }

    int getStartTime() {
        return startTime;
    }

    void releaseAudioRecord() {
        if (audioRecord != null) {
            // The writer loop is ended and joined before stop and release.
            stopWriter();
            audioRecord.stop();
            audioRecord.release();
            // Nulling the recorder makes later calls no-ops, for example onDestroyView after
            // onPause already stopped a segment.
            audioRecord = null;
        }
    }

    private void stopWriter() {
        recordingActive = false;
        if (recordingThread != null) {
            try {
                // Waits for the writer to finish its last read and close the file before the
                // recorder is stopped or the raw file is encoded.
                recordingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordingThread = null;
        }
    }

    void initRecording(int time) {
        project = VideoProjectScope.getInstance()
                        .getActiveProject(getView().getActivity());
        // Without an active project the edit is cancelled and no paths are set.
        if (project == null) {
            Logger.report(new RuntimeException(
                            "VideoProjectScope.getActiveProject() is empty!"));
            getView().onRecordDiscarded();
            return;
        }
        this.startTime = time;

        new File(FileUtils.getProjectFolder(project.getId())).mkdirs();
        rawFilePath = FileUtils
                        .getProjectFolder(project.getId()) + "/" +
                        "audiorecord.raw";
        // Clears any raw file left from earlier, since writeAudioData only appends.
        FileUtils.deleteFile(rawFilePath);

        String fileName;
        fileName = FileUtils.generateFileName(".mp4");

        outputPath = FileUtils.getProjectFolder(project.getId()) +
                        "/" + fileName;
    }

    public boolean compressToMp4(String srcPath, String dstPath) {
        MediaMuxer mux = null;
        FileInputStream fis = null;
        MediaCodec codec = null;

        File inputFile;

        try {
            inputFile = new File(srcPath);
            fis = new FileInputStream(inputFile);
            FileUtils.deleteFile(dstPath);
            mux = new MediaMuxer(dstPath,
                            MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            MediaFormat outputFormat = MediaFormat
                            .createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                                            44100, 1);
            outputFormat.setInteger(
                            MediaFormat.KEY_AAC_PROFILE,
                            MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);

            codec = MediaCodec
                            .createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);

            codec.configure(outputFormat, null, null,
                            MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
            ByteBuffer[] codecOutputBuffers = codec
                            .getOutputBuffers();

            MediaCodec.BufferInfo outBuffInfo = new MediaCodec.BufferInfo();

            // 88200 bytes is one second of 44100 Hz mono 16-bit samples (44100 × 2).
            byte[] tempBuffer = new byte[88200];
            boolean hasMoreData = true;
            double presentationTimeUs = 0;
            int audioTrackIdx = 0;
            int totalBytesRead = 0;

            // Each pass feeds input until no buffer is free or the file ends, then drains output
            // until none is ready; passes repeat until a drained buffer carries exactly the
            // end-of-stream flag.
            do {
                int inputBufIndex = 0;
                while (inputBufIndex != -1 && hasMoreData) {
                    inputBufIndex = codec.dequeueInputBuffer(5000);

                    if (inputBufIndex >= 0) {
                        ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];

                        ((Buffer) dstBuf).clear();

                        // Reads at most the input buffer's capacity; -1 at end of file queues an
                        // empty buffer flagged end of stream.
                        int bytesRead = fis.read(tempBuffer, 0,
                                        dstBuf.limit());
                        if (bytesRead == -1) { // -1 implies EOS
                            hasMoreData = false;
                            codec.queueInputBuffer(inputBufIndex, 0, 0,
                                            (long) presentationTimeUs,
                                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            totalBytesRead += bytesRead;
                            dstBuf.put(tempBuffer, 0, bytesRead);
                            codec.queueInputBuffer(inputBufIndex, 0,
                                            bytesRead,
                                            (long) presentationTimeUs, 0);
                            // Each buffer is stamped with the time of its first sample, derived
                            // from bytes read so far in long arithmetic: after 4096 bytes, 2048
                            // samples give 1000000 × 2048 / 44100 = 46439 µs.
                            presentationTimeUs = 1000000l *
                                            (totalBytesRead / 2) / 44100;
                        }
                    }
                }

                // Drain audio
                int outputBufIndex = 0;
                // dequeueOutputBuffer returns -1 (try again later) when nothing is ready within 5
                // ms, which ends this drain pass.
                while (outputBufIndex != -1) {
                    outputBufIndex = codec.dequeueOutputBuffer(
                                    outBuffInfo,
                                    5000);
                    if (outputBufIndex >= 0) {
                        ByteBuffer encodedData = codecOutputBuffers[outputBufIndex];
                        ((Buffer) encodedData).position(outBuffInfo.offset);
                        ((Buffer) encodedData).limit(outBuffInfo.offset + outBuffInfo.size);
                        // Codec config data is not written as a sample; the muxer gets it through
                        // the output format added as a track.
                        if ((outBuffInfo.flags &
                                        MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 &&
                                        outBuffInfo.size != 0) {
                            codec.releaseOutputBuffer(outputBufIndex, false);
                        } else {
                            mux.writeSampleData(audioTrackIdx,
                                            codecOutputBuffers[outputBufIndex],
                                            outBuffInfo);
                            codec.releaseOutputBuffer(outputBufIndex, false);
                        }
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat format = codec.getOutputFormat();
                        Logger.verbose("Output format changed: " + format);
                        // The track must be added and the muxer started here, before the first
                        // writeSampleData call.
                        audioTrackIdx = mux.addTrack(format);
                        mux.start();
                    } else if (outputBufIndex ==
                                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        Logger.error("Output buffers changed during encode!");
                        codecOutputBuffers = codec.getOutputBuffers();
                    } else if (outputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                        Logger.error(
                                        "Unknown return code from dequeueOutputBuffer: %d",
                                        outputBufIndex);
                    }
                }

            } while (outBuffInfo.flags != MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            fis.close();
            codec.stop();
            codec.release();
            mux.stop();
            mux.release();

            Logger.debug("Compression done ...");
            // presentationTimeUs holds the last queued timestamp in microseconds, so dividing by
            // 1000 gives milliseconds: 88200 bytes give 1000000 µs and a value of 1000.
            durationSeconds = (int) (presentationTimeUs / 1000);

        } catch (Exception e) {
            // Any failure reports the error, releases what was created and returns false, which
            // onEncodeFinished turns into a discard.
            Logger.report(e);
            if (codec != null) {
                codec.release();
            }
            if (mux != null) {
                try {
                    mux.release();
                } catch (Exception ignored) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

        return true;
    }

    void onEncodeFinished(boolean success) {
        // Resets the view and its recorder first; success then applies the edit and failure
        // deletes the raw file and cancels the edit.
        getView().stopRecording();
        if (success) {
            getView().onRecordSaved();
        } else {
            discardRecording();
        }
    }

    final void addSoundToProject(String name, int type, String path, long time, int init, int srcStartTimeInMs, int srcEndTimeInMs, int musicType, int start) {
        AudioTrackLoader loader = new AudioTrackLoader();
        loader.setProject(project);
        loader.addSound(name, type, path, time, init, srcStartTimeInMs,
                        srcEndTimeInMs, musicType, start);
        loader.commit();
    }
}
