/*
 * Checked exception with a captchaMessage field that callers read through getCaptchaMessage.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

public class CaptchaException extends Exception {
    private String captchaMessage;

    public String getCaptchaMessage() {
        return this.captchaMessage;
    }
}
