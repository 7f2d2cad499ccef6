package com.midavik.video.videoeditor.starvlog.vlogstar.config;

import android.app.Activity;
import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.update.NewUpdateDialog;

/**
 * The app's update check. The news of a newer version comes from a server that can't be had here,
 * so no update is ever known and nothing is shown.
 */
public final class VictoryAction {

    private VictoryAction() {
    }

    /**
     * Would fetch, at start, what the update server says of the latest version and hand it to
     * NewUpdateDialog; with no server there is nothing to fetch.
     */
    public static void start(Context context) {
    }

    /**
     * Shows the update dialog when the known latest version is newer than the installed one;
     * with nothing known, it shows nothing.
     */
    public static void checkUpdate(Activity activity) {
        NewUpdateDialog.checkVersionUpdate(activity);
    }
}
