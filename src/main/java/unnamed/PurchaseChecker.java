package unnamed;

import android.app.Activity;
import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;

/**
 * The store-purchase check. This build has no store to ask, so every product answers unpaid (not
 * purchased), every purchase ends unbought, and nothing in the app can turn that into paid.
 */
public class PurchaseChecker implements SyncManager, BillingHelper, PurchaseProvider, ConsentHelper {
    private PermissionCallback listener;

    /**
     * The context is what a store client would bind to; there is none here.
     */
    public PurchaseChecker(Context context) {
    }

    public static boolean isProUnlocked(AppPreferences preferences) {
        return false;
    }

    public static boolean isUnlocked(AppPreferences preferences, String productId) {
        return false;
    }

    /**
     * Keeps the listener and syncs at once, so it hears the first answer.
     */
    @Override
    public void setListener(PermissionCallback listener) {
        this.listener = listener;
        refresh();
    }

    @Override
    public void init(PermissionCallback listener) {
        setListener(listener);
    }

    @Override
    public void initialize(PermissionCallback listener) {
        setListener(listener);
    }

    @Override
    public void setup(PermissionCallback listener) {
        setListener(listener);
    }

    /**
     * With no store to reach, a sync never succeeds: the listener hears false.
     */
    @Override
    public void refresh() {
        if (listener != null) {
            listener.onPermissionResult(false);
        }
    }

    @Override
    public void removeWatermark(Activity activity, PurchaseListener listener) {
        listener.onPurchaseResult(false);
    }

    @Override
    public void purchaseMonthly(Activity activity, PurchaseListener listener) {
        listener.onPurchaseResult(false);
    }

    @Override
    public void purchaseYearly(Activity activity, PurchaseListener listener) {
        listener.onPurchaseResult(false);
    }

    @Override
    public void purchaseLifetime(Activity activity, PurchaseListener listener) {
        listener.onPurchaseResult(false);
    }

    @Override
    public void requestConsent(Activity activity, ConsentResultListener listener) {
        listener.onResult(false);
    }

    @Override
    public void stop() {
        listener = null;
    }

    @Override
    public void release() {
        stop();
    }
}
