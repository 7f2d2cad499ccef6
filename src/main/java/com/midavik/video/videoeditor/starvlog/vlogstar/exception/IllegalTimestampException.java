/*
 * Checked exception raised with no message or cause, so it carries no detail text.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class IllegalTimestampException extends Exception {
    public IllegalTimestampException() {
    }
}
