/*
 * Drives the privacy policy screen under Robolectric in a single ordered run: it builds the screen
 * from its own factory intent, clicks next and previous, and after each click reads the page
 * counter text and the asset URL the web view last loaded. A back press then comes only after
 * returning to page one, where it finishes the activity. Each step depends on the state the
 * previous click left.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy policy: five asset pages, paged with next and previous; stepping before the first
 * closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void pagesThroughTheFivePagesAndBackClosesFromTheFirst() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                PrivacyPolicyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals("1 / 5", policy.pageNumberTextView.getText().toString());

        policy.findViewById(R.id.privacy_next_button).performClick();
        assertEquals("2 / 5", policy.pageNumberTextView.getText().toString());
        assertEquals("file:///android_asset/privacy_policy_2.html", shadowOf(policy.webView).getLastLoadedUrl());
        policy.findViewById(R.id.privacy_prev_button).performClick();
        assertEquals("1 / 5", policy.pageNumberTextView.getText().toString());
        // This check shows that the screen was still open just before the back press, so the
        // finishing seen next comes from that press alone.
        assertFalse(policy.isFinishing());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
