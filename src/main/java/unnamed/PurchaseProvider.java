package unnamed;

import android.app.Activity;

/**
 * The store as the promo screen uses it: buying pro for a month, a year or for good.
 */
public interface PurchaseProvider {

    /**
     * Connects to the store; listener, which may be null, hears whether each sync worked.
     */
    void initialize(PermissionCallback listener);

    void purchaseMonthly(Activity activity, PurchaseListener listener);

    void purchaseYearly(Activity activity, PurchaseListener listener);

    void purchaseLifetime(Activity activity, PurchaseListener listener);

    void release();
}
