package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

/**
 * Whether the premium tools are paid for. The billing manager has no store behind it in this
 * build, so the answer is the one PurchaseChecker gives: not premium.
 */
public final class PremiumChecker {

    private PremiumChecker() {
    }

    public static boolean hasPremium(PurchaseChecker billingManager) {
        return PurchaseChecker.isProUnlocked(VlogStarApp.getInstance().getAppPreferences());
    }
}
