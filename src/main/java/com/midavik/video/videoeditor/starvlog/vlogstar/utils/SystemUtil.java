package com.midavik.video.videoeditor.starvlog.vlogstar.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /**
     * The installed version code; 0 when the package can't be read.
     */
    public static int getVersionApp(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
