/*
 * Checks that the projects screen shows NewUpdateDialog when an update model is set before
 * start-up. The dialog must show the model's message, and its OK button must close it and start an
 * activity on the model's link. The model is static on NewUpdateDialog, so tearDown clears it and
 * resets the test database after each test.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.AdsUtility;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects.ProjectsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update dialog the projects screen shows when a newer version is known.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUpdateDialogTest {

    /**
     * The link the model carries; the intent started by OK must have exactly this string as its
     * data.
     */
    private static final String URL = "https://play.google.com/store/apps/details?id=vlogstar";

    @After
    public void tearDown() throws Exception {
        NewUpdateDialog.setmUpdatedModel(null);
        TestDatabase.reset();
    }

    @Test
    public void projectsScreenShowsANewerVersionAndOkOpensItsPage() {
        // The model is set before the activity is built, because the dialog must already be the
        // latest one once setup has driven the activity through start-up.
        NewUpdateDialog.setmUpdatedModel(new AdsUtility.UpdatedModel(1000, 1, false, "Faster export", URL));
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewUpdateDialog);
        assertEquals("Faster export",
                ((TextView) dialog.findViewById(R.id.imv_dialog_update_version_mes)).getText().toString());
        // Clears activities started during start-up, so the next started activity is the one OK
        // opens.
        shadowOf(projects).clearNextStartedActivities();
        dialog.findViewById(R.id.btn_dialog_update_version_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(URL, shadowOf(projects).getNextStartedActivity().getDataString());
    }
}
