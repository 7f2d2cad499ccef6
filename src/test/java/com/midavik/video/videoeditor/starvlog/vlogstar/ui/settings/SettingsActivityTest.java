/*
 * Tests the settings screen reached from the editor: open() builds a new project, starts the
 * editor on it, taps its settings button and builds the settings activity from the intent the
 * editor started. One test edits orientation, photo duration, the gallery switch and the first
 * toolbar tool, presses done, and checks the project row read back by stored() and the app
 * preferences. The other test checks the watermark dialog, the empty bug report, and the store,
 * pro and terms links. open() must run before stored(), because it sets the shared project field.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.TermsAndConditionsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo.PromoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ToolItemLoader;
import unnamed.VideoOrientation;

/**
 * The settings screen, opened from the editor's settings button on the project being edited.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Application of the test run, shared by open(), stored() and the string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); stored() reads its id, so it is null until a test calls open().
     */
    private VideoProject project;

    /**
     * Runs after every test, including failed ones, so the database reset never depends on a
     * test's outcome.
     */
    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    /** Opens a new project in the editor and taps its settings button, as the user does. */
    private SettingsActivity open() {
        project = VideoClipImporter.createProject(app);
        Intent edit = new Intent(app, EditVideoActivity.class)
                .putExtra(EditVideoActivity.EXTRA_PROJECT_ID, project.getId());
        // setup() drives create, start and resume, and idling the main looper then runs tasks
        // posted during startup, so the editor has loaded the project before its button is
        // clicked.
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops any activity queued during the editor's startup, so the next started activity is
        // the one the settings button launched.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The settings activity is built from the editor's own intent, so it receives the project
        // exactly as the editor passes it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Reads the row again by id so the assertions see what was saved to the database, not the
     * in-memory project; throws if open() has not set the project.
     */
    private VideoProject stored() throws Exception {
        return DatabaseHelper.getInstance(app).videoProjectDao().getDao().queryForId(project.getId());
    }

    @Test
    public void doneSavesOrientationPhotoDurationGalleryAndToolbar() throws Exception {
        SettingsActivity settings = open();
        // Baseline taken before any change; the later checks expect exactly 500 more.
        int duration = project.getPhotoDuration();
        assertTrue(settings.mButtonLandscape.isChecked());

        settings.findViewById(R.id.cb_square).performClick();
        // Landscape is on for a new project and turns off once square is tapped, so only one
        // orientation is checked at a time.
        assertFalse(settings.mButtonLandscape.isChecked());
        // A step of the seek bar as the user makes it (a twentieth of its 10 s range).
        settings.mSeekBar.requestFocus();
        settings.mSeekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The field changes at once on the key press, before done is pressed.
        assertEquals(duration + 500, settings.photoDuration);
        settings.saveToGallerySwitch.performClick();
        CompoundButton firstTool = settings.toolbarRecyclerView.getChildAt(0).findViewById(R.id.switchButton);
        // Only the first tool is switched; the second must still be enabled afterwards, which
        // shows the change applies to the tapped row alone.
        firstTool.performClick();

        settings.findViewById(R.id.bt_done).performClick();
        // Polls until the activity is finishing instead of asserting straight after the click.
        waitFor(settings::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(VideoOrientation.Orientation.SQUARE, stored().getOrientation());
        assertEquals(duration + 500, stored().getPhotoDuration());
        AppPreferences preferences = VlogStarApp.getInstance().getAppPreferences();
        assertFalse(preferences.isSaveToGalleryEnabled());
        // A new loader reads from preferences each time, so these checks prove the tool states
        // were written to preferences and are not only held in the list on screen.
        assertFalse(new ToolItemLoader(preferences).load().get(0).isEnabled());
        assertTrue(new ToolItemLoader(preferences).load().get(1).isEnabled());
    }

    @Test
    public void watermarkIsUnpaidReportNeedsTextAndLinksOpenTheirPages() {
        SettingsActivity settings = open();
        // Clears earlier starts, so each getNextStartedActivity below returns the page opened by
        // the link just tapped.
        shadowOf(settings).clearNextStartedActivities();

        settings.findViewById(R.id.field_watermark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On a fresh install the watermark field shows the remove_watermark_failed message instead
        // of removing it.
        assertEquals(app.getString(R.string.remove_watermark_failed), message(ShadowDialog.getLatestDialog()));

        settings.findViewById(R.id.tv_report_bug).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        report.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no text typed, the positive button leaves the report dialog open and shows a second
        // dialog, now the latest, with the empty-message text.
        assertTrue(report.isShowing());
        assertEquals(app.getString(R.string.report_bug_empty_message), message(ShadowDialog.getLatestDialog()));

        settings.findViewById(R.id.btn_check_for_update).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button opens the store page of this app's own package id.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        settings.findViewById(R.id.btn_unlock_pro).performClick();
        assertEquals(PromoActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.tv_terms_of_use).performClick();
        assertEquals(TermsAndConditionsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the standard platform message view of an alert dialog; the cast fails if that view is
     * not a TextView.
     */
    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
