/*
 * Checked FileNotFoundException for an audio file, carrying only the caller's message text.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

import java.io.FileNotFoundException;

public class AudioFileNotFoundException extends FileNotFoundException {
    public AudioFileNotFoundException(String message) {
        super(message);
    }
}
