/*
 * Opens TermsAndConditionsActivity from its newIntent and taps the terms of use button.
 * TermsOfUseActivity is built from the intent that tap started, and the test checks its title text
 * and the asset URL its WebView loaded. Back on the terms page, the privacy button must start
 * PrivacyPolicyActivity and the cancel button must finish the page.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The terms page the settings open: its links to the terms of use and the privacy policy, and
 * the terms of use page showing its asset.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void termsOfUseShowsItsPageAndPrivacyOpensThePolicy() {
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class,
                TermsAndConditionsActivity.newIntent(app)).setup().get();

        terms.findViewById(R.id.terms_of_use_button).performClick();
        // getNextStartedActivity removes the intent from the queue, so the later privacy check
        // reads the intent from the privacy click.
        Intent intent = shadowOf(terms).getNextStartedActivity();
        TermsOfUseActivity page = Robolectric.buildActivity(TermsOfUseActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.terms_of_use_page_title), page.mTitle.getText().toString());
        // getLastLoadedUrl is read from the WebView's shadow, so the page is expected to load this
        // asset through a file URL.
        assertEquals("file:///android_asset/termsofUsePaca.html", shadowOf(page.mPrivacyText).getLastLoadedUrl());

        terms.findViewById(R.id.privacy_policy_button).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        terms.findViewById(R.id.terms_cancel_button).performClick();
        // Cancel finishes the terms page itself.
        assertTrue(terms.isFinishing());
    }
}
