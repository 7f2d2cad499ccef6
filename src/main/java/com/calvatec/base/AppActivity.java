package com.calvatec.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calvatec.asset.interstitial.InterstitialManager;

/**
 * Shows an interstitial ad, then opens the link it was started with (the intent's data) and
 * closes. Without a link it closes once the ad is done. If the ad has neither shown nor failed
 * within AD_TIMEOUT_MS, the pending step runs anyway. Back closes the activity behind an ad too.
 */
public class AppActivity extends Activity {

    /**
     * How long the ad may take to take over before the activity goes on without it.
     */
    static final long AD_TIMEOUT_MS = 5000;

    /**
     * Switched by the ad callback when the SDK counts; nothing here reads it.
     */
    static boolean debugMode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while an ad is on screen.
     */
    private boolean backEnabled;
    /**
     * Set once the link has been opened.
     */
    private boolean launched;

    static boolean isBackEnabled(AppActivity activity) {
        return activity.backEnabled;
    }

    static void setBackEnabled(AppActivity activity, boolean enabled) {
        activity.backEnabled = enabled;
    }

    static boolean isLaunched(AppActivity activity) {
        return activity.launched;
    }

    /**
     * Ends the activity from an ad callback or a timeout task.
     */
    static void closeFromTask(AppActivity activity) {
        activity.handler.removeCallbacksAndMessages(null);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            String url = data.toString();
            handler.postDelayed(new AppAdLoadTask(this, url), AD_TIMEOUT_MS);
            InterstitialManager.show(this, url, new AppAdCallback(this, url));
        } else {
            handler.postDelayed(new AppAdLoadTaskFallback(this), AD_TIMEOUT_MS);
            InterstitialManager.show(this, null, new AppAdCallbackFallback(this));
        }
    }

    /**
     * Coming back after the link was opened: one more ad, then the activity closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (launched) {
            handler.postDelayed(new AppAdLoadTaskFallback(this), AD_TIMEOUT_MS);
            InterstitialManager.show(this, null, new AppAdCallbackRetry(this));
        }
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new AppAdLoadTaskSimple(this), AD_TIMEOUT_MS);
        InterstitialManager.show(this, null, new AppAdCallbackSimple(this));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        InterstitialManager.dismiss(this);
        super.onDestroy();
    }

    /**
     * Opens the link once; the activity stays until the user comes back.
     */
    void launchApp(String url) {
        if (launched) {
            return;
        }
        launched = true;
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
