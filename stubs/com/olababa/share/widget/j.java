// Stand-in for the share SDK's share dialog (com.olababa.share.widget.j), which is not available
// here. Instead of the SDK's own dialog it hands the video to the social app's share screen with
// a plain ACTION_SEND intent: a(...) says whether that app is there to take it, b(...) sends it.
package com.olababa.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.olababa.share.model.ShareVideoContent;

public class j {

    /**
     * How the dialog is shown; the stand-in shows every mode the same way.
     */
    public enum c {
        AUTOMATIC
    }

    /** The social app the SDK shares through. */
    private static final String APP_PACKAGE = "com.olababa.katana";

    private final Activity activity;

    public j(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether the content can be shown in mode: the social app takes video shares.
     */
    public boolean a(ShareVideoContent content, c mode) {
        return shareIntent(content).resolveActivity(activity.getPackageManager()) != null;
    }

    /**
     * Shows the share screen for the content.
     */
    public void b(ShareVideoContent content, c mode) {
        activity.startActivity(shareIntent(content));
    }

    private Intent shareIntent(ShareVideoContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setPackage(APP_PACKAGE);
        intent.putExtra(Intent.EXTRA_STREAM, content.getVideo().getLocalUrl());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
