/*
 * Application subclass that adds nothing to the default startup.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
