package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.util.Map;

import unnamed.Logger;

/**
 * Finds the codec of a media file's video, read from the container with MediaExtractor.
 */
public final class FFmpegCodecDetector {

    private FFmpegCodecDetector() {
    }

    /**
     * The MIME type of the file's video track (e.g. "video/avc"), or null when the file cannot be
     * read or has no video. headers go with a network path and may be null.
     */
    public static String detect(String path, Map<String, String> headers) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path, headers);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    return mime;
                }
            }
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            extractor.release();
        }
        return null;
    }
}
