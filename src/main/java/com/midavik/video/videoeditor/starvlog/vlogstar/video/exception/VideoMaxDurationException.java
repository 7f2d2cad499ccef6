package com.midavik.video.videoeditor.starvlog.vlogstar.video.exception;

/**
 * Adding the clip would make the project longer than the one hour it may last.
 */
public class VideoMaxDurationException extends Exception {
}
