/*
 * Checked exception for audio file formats, built with or without a message.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class UnsupportedAudioFileFormatException extends Exception {
    public UnsupportedAudioFileFormatException() {
    }

    public UnsupportedAudioFileFormatException(String message) {
        super(message);
    }
}
