package unnamed;

import android.app.Activity;

/**
 * The store as the save screen uses it: asking the user to buy the export without watermark.
 */
public interface ConsentHelper {

    /**
     * Connects to the store; listener, which may be null, hears whether each sync worked.
     */
    void setup(PermissionCallback listener);

    void requestConsent(Activity activity, ConsentResultListener listener);

    void release();

    /**
     * Told whether the user bought it.
     */
    interface ConsentResultListener {

        void onResult(boolean isPurchased);
    }
}
