/*
 * The test feeds the screen a one-app list through its ads listener, as the library's callback
 * would. It then presses back twice on the same screen: the first time it follows the install
 * button, and the second time the close button.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.AdsUtility;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad library's main screen: back shows the more-apps dialog with the first app the library
 * handed over; its install button opens that app's store page, and closing it leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The more-app list lives in a static field on the dialog class, so it is emptied here;
     * otherwise the next test would open with this test's app.
     */
    @After
    public void tearDown() {
        MoreAppDialog.setMoreAppModelArrayList(null, new ArrayList<>());
    }

    @Test
    public void backShowsTheMoreAppAndClosingItLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.test).performClick();
        // The list holds a single app; its package name is what the install button turns into the
        // store link checked below.
        new ActionMainAdsListener(main).onMoreAppLoaded(new ArrayList<>(Collections.singletonList(
                new AdsUtility.MoreAppModel("Photo Star", "Edit photos", "4.5", "1M", null, null, "com.example.photostar"))));

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Photo Star", ((TextView) dialog.findViewById(R.id.txt_title_app)).getText().toString());
        dialog.findViewById(R.id.btn_ad_call_to_action).performClick();
        // The install button closes the dialog before opening the store, and the screen stays
        // open.
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.photostar",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());

        // A second back shows the dialog again, and only its close button finishes the screen.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close_ads).performClick();
        assertTrue(main.isFinishing());
    }
}
