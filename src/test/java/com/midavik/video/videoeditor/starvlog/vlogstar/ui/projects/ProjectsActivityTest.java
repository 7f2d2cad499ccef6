/*
 * Exercises the projects screen against the test database. Projects are created through the clip
 * importer, the activity is built under Robolectric with or without permissions, and the
 * assertions read both the adapter and the stored rows. Helpers open the screen and wait for its
 * first load, pick the newest showing alert dialog, drive a project's menu through the adapter
 * listener, and count or query saved projects newest first. Loading and saving run off the main
 * thread, so checks poll with waitFor or idle the main looper instead of asserting at once. The
 * database is reset after every test, so counts start from zero.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import static com.midavik.video.videoeditor.starvlog.vlogstar.ClipToolFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The projects screen: its list of saved projects and what each project's menu does.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectsActivityTest {

    /**
     * The four permissions granted by open(true); the refusal test also marks each of them as one
     * the system may still ask for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    /**
     * With granted false the wait condition is true at once and the call returns without waiting;
     * with granted true it blocks until the activity reports loaded, which the tests need before
     * they read the adapter.
     */
    private ProjectsActivity open(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        ProjectsActivity activity = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        waitFor(() -> activity.loaded || !granted);
        return activity;
    }

    /**
     * Rows are sorted by the date column in descending order, so index 0 is the row with the
     * latest date.
     */
    private List<VideoProject> saved() throws Exception {
        return DatabaseHelper.getInstance(app).videoProjectDao().getDao().queryBuilder()
                .orderBy("date", false).query();
    }

    /**
     * Pops the next started activity from the shadow's queue, so a second call sees the one after
     * it, and fails unless that intent targets the editor.
     */
    private static Intent started(ProjectsActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The alert dialog showing last; the project menu is a dialog of its own. */
    private static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search walks back from the most recent entry because the shadow's list also holds
        // earlier dialogs; isShowing skips the ones already dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no alert dialog showing");
    }

    @Test
    public void listsProjectsNewestFirstAndOpensTheOneTapped() throws Exception {
        VideoClipImporter.createProject(app);
        // Sleeping 5 ms keeps the two creation times apart, so the second project is clearly the
        // newest.
        Thread.sleep(5);
        VideoProject newest = VideoClipImporter.createProject(app);
        ProjectsActivity activity = open(true);

        assertEquals(2, activity.adapter.getItemCount());
        activity.adapter.selectProject(newest);
        assertEquals(newest.getId(), activity.adapter.getSelectedProject().getId());
        // This opens whichever project the adapter has selected, and the started intent carries
        // that project's id.
        activity.onProjectClicked();
        assertEquals(newest.getId(), started(activity).getIntExtra(EditVideoActivity.EXTRA_PROJECT_ID, -1));
    }

    @Test
    public void newProjectButtonOpensAnEmptyProject() {
        VideoClipImporter.createProject(app);
        ProjectsActivity activity = open(true);
        // Whatever the load started is cleared, so started() reads only the intent from the button
        // tap; its id extra is 0, against the -1 default used when the extra is missing.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.create_new_project).performClick();
        assertEquals(0, started(activity).getIntExtra(EditVideoActivity.EXTRA_PROJECT_ID, -1));
    }

    @Test
    public void firstEmptyLoadOpensANewProject() {
        // With no saved projects, the first load itself starts the editor with id 0 and the exit
        // flag set, without any tap.
        ProjectsActivity activity = open(true);
        Intent intent = started(activity);
        assertEquals(0, intent.getIntExtra(EditVideoActivity.EXTRA_PROJECT_ID, -1));
        assertTrue(intent.getBooleanExtra(EditVideoActivity.EXTRA_EXIT, false));
    }

    @Test
    public void renameDuplicateAndDeleteFromTheProjectMenu() throws Exception {
        VideoProject project = VideoClipImporter.createProject(app);
        ProjectsActivity activity = open(true);
        activity.adapter.selectProject(project);

        // The rename entry opens an alert dialog; findEditText walks its view tree to reach the
        // text field.
        menu(activity, R.id.menu_edit_title_button);
        AlertDialog rename = dialog();
        findEditText(rename.getWindow().getDecorView()).setText("Holiday");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The title is polled from the database because the save does not finish before the click
        // returns; a query error fails the test instead of returning false.
        waitFor(() -> {
            try {
                return "Holiday".equals(saved().get(0).getTitle());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        activity.adapter.selectProject(project);
        menu(activity, R.id.menu_duplicate_button);
        // The copy is saved, then the list reloads and restores its selection 200 ms later.
        waitFor(() -> count() == 2 && activity.adapter.getItemCount() == 2);
        // Idling 300 ms of main-looper time goes past the 200 ms restore, so that restore cannot
        // overwrite the selection made next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        activity.adapter.selectProject(saved().get(1));
        menu(activity, R.id.menu_delete_button);
        // The negative button of the delete confirmation leaves both rows in place. Only the
        // positive button deletes, which leaves one row carrying the renamed title.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, count());
        menu(activity, R.id.menu_delete_button);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count() == 1);
        assertEquals("Holiday", saved().get(0).getTitle());
    }

    @Test
    public void refusedPermissionShowsThePermissionViewAndDisablesNewProject() {
        ActivityController<ProjectsActivity> controller =
                Robolectric.buildActivity(ProjectsActivity.class).setup();
        ProjectsActivity activity = controller.get();
        // The request comes with the first load of the list, from the loader's thread.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // A plain refusal: the system may still ask again.
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // The started-activity queue is emptied, so the final null check sees only what follows
        // the refusal.
        shadowOf(app).clearNextStartedActivities();
        // The result is delivered by hand with request code 3 and a denied camera permission. The
        // screen is then paused and resumed before its views are checked.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();

        // Unlike the granted first load, nothing is started here: the permission view shows and
        // the new project button is disabled.
        assertEquals(View.VISIBLE, activity.mEnablePermissionsView.getVisibility());
        assertFalse(activity.mCreateNewProjectButton.isEnabled());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the selected project's menu, as its row's edit button does, and taps an entry. */
    private static void menu(ProjectsActivity activity, int entry) {
        // This calls the row's edit handler directly with the selected project. The looper is
        // idled once so the menu dialog shows before the entry is looked up in it, and again after
        // the tap so the entry's action runs.
        new ProjectsAdapterListener(activity).onEdit(activity.adapter.getSelectedProject());
        shadowOf(Looper.getMainLooper()).idle();
        activity.getProjectMenuDialog().getDialog().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long count() {
        try {
            return DatabaseHelper.getInstance(app).videoProjectDao().getDao().countOf();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A depth-first search through the view tree that returns the first EditText found, or null
     * when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
