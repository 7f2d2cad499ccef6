/*
 * ServerException fixed to status code 401, with no detail text stored.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class AuthServerException extends ServerException {
    public AuthServerException() {
        super(401);
    }
}
