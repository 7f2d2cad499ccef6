/*
 * Runs the pro upgrade screen under Robolectric in two tests. One taps each of the three purchase
 * buttons in turn, idling the main looper after each so any purchase callback runs, then checks
 * that the screen has not finished and that the app preferences still report pro locked. The other
 * taps the top bar's done button, builds the activity it started, and checks its title and the
 * asset page its web view loaded.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.TermsOfUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PurchaseChecker;

/**
 * The unlock-pro page: the store answers every purchase unpaid, so the page stays open and pro
 * stays locked; its terms button shows the app's own terms of use page.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoActivityTest {

    @Test
    public void everyPurchaseStaysUnpaidAndThePageStays() {
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class,
                PromoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // All three taps go to one screen instance, so a purchase that finished the activity fails
        // the loop at that button.
        for (int button : new int[]{R.id.month_button, R.id.year_button, R.id.lifetime_button}) {
            promo.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(promo.isFinishing());
        }
        assertFalse(PurchaseChecker.isProUnlocked(VlogStarApp.getInstance().getAppPreferences()));
    }

    @Test
    public void termsButtonShowsTheTermsOfUsePage() {
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class,
                PromoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        promo.findViewById(R.id.top_bar_done_button).performClick();
        // The terms activity is built from the intent the promo screen queued, so the check covers
        // the page that button actually opens.
        TermsOfUseActivity page = Robolectric.buildActivity(TermsOfUseActivity.class,
                shadowOf(promo).getNextStartedActivity()).setup().get();
        assertEquals(promo.getString(R.string.promo_terms_title),
                ((TextView) page.findViewById(R.id.terms_of_use_title)).getText().toString());
        assertEquals("file:///android_asset/termsofUsePaca.html",
                shadowOf((WebView) page.findViewById(R.id.privacy_text)).getLastLoadedUrl());
    }
}
