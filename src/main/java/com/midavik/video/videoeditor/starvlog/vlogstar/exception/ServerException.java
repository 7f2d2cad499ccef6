/*
 * Checked exception for server failures, built either from free text or from a status code that is
 * appended to a resource string.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

import unnamed.Logger;

public class ServerException extends Exception {
    private String detail;
    private int statusCode;

    /**
     * Only this constructor passes the new exception to Logger.logException; statusCode stays 0
     * and detail stays null.
     */
    public ServerException(String detailMessage) {
        super(detailMessage);
        Logger.logException(this);
    }

    /**
     * The message is the resource string, a space, then the code, so 404 gives "<text> 404";
     * detail is cleared.
     */
    public ServerException(int code) {
        super(VlogStarApp.getInstance().getString(2131755274) + " " + code);
        this.statusCode = code;
        this.detail = null;
    }

    public ServerException(int code, String extra) {
        super(VlogStarApp.getInstance().getString(2131755274) + " " + code);
        this.statusCode = code;
        // Same message as the code-only constructor, but extra is kept in detail.
        this.detail = extra;
    }
}
