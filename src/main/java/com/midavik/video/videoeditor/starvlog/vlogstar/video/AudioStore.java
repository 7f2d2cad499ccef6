package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.MediaUtils;

/**
 * Stores a time range of a clip's media, its sound and picture tracks, in a new MP4 file. The
 * samples are copied as they are, without re-encoding, so the copy starts at the last sync frame
 * at or before the range's start.
 */
public class AudioStore {

    /**
     * Hears how far a copy has come, in percent of the range.
     */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Copies startMs to endMs of source into target, keeping the source's rotation.
     */
    public static void storeRange(String source, String target, long startMs, long endMs,
                                  ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] muxerTracks = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < muxerTracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    muxerTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    muxerTracks[i] = -1;
                }
            }
            muxer.setOrientationHint(MediaUtils.getVideoRotation(source));
            muxer.start();

            long startUs = startMs * 1000;
            long endUs = endMs * 1000;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (size < 0 || time < 0 || time > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = time;
                }
                int track = extractor.getSampleTrackIndex();
                // Samples of another track from before the first sync frame would get a negative
                // time in the copy; they are left out.
                if (track >= 0 && muxerTracks[track] >= 0 && time >= firstUs) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = time - firstUs;
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(muxerTracks[track], buffer, info);
                }
                if (listener != null && endUs > startUs) {
                    listener.onProgress((int) Math.max(0, Math.min(100, (time - startUs) * 100 / (endUs - startUs))));
                }
                if (!extractor.advance()) {
                    break;
                }
            }
            muxer.stop();
            if (listener != null) {
                listener.onProgress(100);
            }
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
