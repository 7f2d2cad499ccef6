package unnamed;

/**
 * Told how a purchase ended.
 */
public interface PurchaseListener {

    void onPurchaseResult(boolean purchased);
}
