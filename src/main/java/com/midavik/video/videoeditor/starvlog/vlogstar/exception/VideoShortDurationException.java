/*
 * Checked exception that declares no members, thrown with no message or cause.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class VideoShortDurationException extends Exception {
}
