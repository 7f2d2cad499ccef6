package com.midavik.video.videoeditor.starvlog.vlogstar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links that leave the app.
 */
public final class WebUtil {

    private WebUtil() {
    }

    /**
     * Opens the store link url, in the store app or the browser, whichever handles it.
     */
    public static void goToGooglePlay2(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
