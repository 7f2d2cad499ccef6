package unnamed;

import android.app.Activity;

/**
 * The store as the settings screen uses it: buying the removal of the watermark.
 */
public interface BillingHelper {

    /**
     * Connects to the store; listener, which may be null, hears whether each sync worked.
     */
    void init(PermissionCallback listener);

    void removeWatermark(Activity activity, PurchaseListener listener);

    void release();
}
