/*
 * Checks, under Robolectric, that pressing back on the projects screen while a promoted app is set
 * shows a dialog titled with that app's name. It also checks that the dialog's install button
 * closes it and starts a store view for the app's package, and that a following back press
 * finishes the screen. The promoted app is static state on MoreAppDialog, so tearDown clears it
 * along with the test database.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects.ProjectsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The more-apps dialog that back on the projects screen shows: install opens the promoted app's
 * store page, close leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppDialogTest {

    @After
    public void tearDown() throws Exception {
        // Without this reset the static promoted app would carry into the next test and change
        // what its back press shows.
        MoreAppDialog.setMoreAppObject(null);
        TestDatabase.reset();
    }

    @Test
    public void backOnProjectsShowsTheAppInstallOpensItAndCloseLeaves() {
        MoreAppDialog.setMoreAppObject(new MoreAppObject("com.example.photostar", null, "Edit photos", null,
                "Photo Star", 1, "4.5", "1M"));
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        // Drops any activities started during setup, so the next started activity read below is
        // the one from the install click.
        shadowOf(projects).clearNextStartedActivities();

        projects.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Photo Star", ((TextView) dialog.findViewById(R.id.txt_title_app)).getText().toString());
        dialog.findViewById(R.id.btn_ad_call_to_action).performClick();
        assertFalse(dialog.isShowing());
        // The link is built from the first MoreAppObject constructor argument, the package name.
        assertEquals("market://details?id=com.example.photostar",
                shadowOf(projects).getNextStartedActivity().getDataString());

        // A second back within three seconds leaves at once; later, the dialog shows again.
        projects.onBackPressed();
        // Finishing here, rather than a second dialog, shows that the second press did not reopen
        // the dialog.
        assertTrue(projects.isFinishing());
    }
}
