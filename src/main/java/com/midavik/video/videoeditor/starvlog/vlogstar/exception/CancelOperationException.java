/*
 * Checked IOException with no message, so any handler catching IOException also catches it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

import java.io.IOException;

public class CancelOperationException extends IOException {
    public CancelOperationException() {
    }
}
