package com.midavik.video.videoeditor.starvlog.vlogstar;

import android.app.Application;

import unnamed.PurchaseChecker;

/**
 * The app's Application, named in the manifest. It keeps itself as the app-wide instance, so code
 * without a Context of its own (database helper, exceptions, adapters) can reach one, and it holds
 * the app's preferences.
 */
public class VlogStarApp extends Application {

    private static VlogStarApp instance;

    private AppPreferences appPreferences;

    private PurchaseChecker billingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appPreferences = new AppPreferences(this);
        billingManager = new PurchaseChecker(this);
    }

    /**
     * The running application; set in onCreate, before any activity starts.
     */
    public static VlogStarApp getInstance() {
        return instance;
    }

    public AppPreferences getAppPreferences() {
        return appPreferences;
    }

    /**
     * The store check the premium tools ask before they run.
     */
    public PurchaseChecker getBillingManager() {
        return billingManager;
    }
}
