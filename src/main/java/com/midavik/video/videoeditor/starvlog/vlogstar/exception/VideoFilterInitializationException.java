/*
 * Checked exception whose only constructor takes both a detail message and the causing throwable.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class VideoFilterInitializationException extends Exception {
    public VideoFilterInitializationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
