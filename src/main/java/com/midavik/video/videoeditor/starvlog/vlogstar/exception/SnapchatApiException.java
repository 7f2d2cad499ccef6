/*
 * Checked exception that declares no members, so instances carry no message by default.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class SnapchatApiException extends Exception {
}
