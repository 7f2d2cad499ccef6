package com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PurchaseChecker;

/**
 * The unlock-pro page: the store answers every purchase unpaid, so the page stays open and pro
 * stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {

    @Test
    public void everyPurchaseStaysUnpaidAndThePageStays() {
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class,
                PromoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        for (int button : new int[]{R.id.month_button, R.id.year_button, R.id.lifetime_button}) {
            promo.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(promo.isFinishing());
        }
        assertFalse(PurchaseChecker.isProUnlocked(VlogStarApp.getInstance().getAppPreferences()));
    }
}
