/*
 * Checked exception that declares no members; instances carry no message or cause.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class SurfaceIllegalStateException extends Exception {
}
