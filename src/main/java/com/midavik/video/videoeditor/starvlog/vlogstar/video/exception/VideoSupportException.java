package com.midavik.video.videoeditor.starvlog.vlogstar.video.exception;

/**
 * The file's format is one the importer can't take as a clip.
 */
public class VideoSupportException extends Exception {

    public VideoSupportException(String message) {
        super(message);
    }
}
