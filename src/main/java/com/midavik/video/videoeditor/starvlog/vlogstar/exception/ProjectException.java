/*
 * Checked exception that pairs a detail message with a string resource id; the message-only
 * constructor leaves the default resource id in place.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class ProjectException extends Exception {
    private int messageResId = 2131755069;

    public ProjectException(int msgResId, String detailMsg) {
        super(detailMsg);
        this.messageResId = msgResId;
    }

    public int getMessageResId() {
        return this.messageResId;
    }

    public ProjectException(String detailMessage) {
        super(detailMessage);
    }
}
