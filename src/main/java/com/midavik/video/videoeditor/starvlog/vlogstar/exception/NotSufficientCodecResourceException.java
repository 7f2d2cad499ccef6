/*
 * Checked exception whose message is read from a string resource through the VlogStarApp
 * singleton.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.exception;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

public class NotSufficientCodecResourceException extends Exception {
    public NotSufficientCodecResourceException() {
        super(VlogStarApp.getInstance().getString(2131755282));
    }
}
