/*
 * Shows the saved video projects, newest first, and routes the project actions. onCreate binds the
 * views, picks a one-column list or a two-column grid, attaches the adapter and listener classes,
 * and starts loader 0, which queries projects ordered by date descending. onResume, renames and
 * deletes restart that loader. onLoadFinished then gives the cursor to the adapter or, when there
 * are no projects, opens a new empty project or finishes. Menu and list actions work on
 * adapter.getSelectedProject(), so a selection must exist before they do anything. Permission
 * state gates the screen: after a denial the permission view replaces the list.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.app.LoaderManager;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.ads.AdSettings;
import com.j256.ormlite.stmt.PreparedQuery;
import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ConfigAdsLib;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.VictoryAction;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.CursorBuilder;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen.MovieMakerActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ma.MoreAppDialog;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.FragmentStateActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ProjectsListAdapter;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.utils.Utility;

import java.sql.SQLException;

import unnamed.EffectType;
import unnamed.ErrorReporter;
import unnamed.FilterType;
import unnamed.Logger;
import unnamed.Permissions;
import unnamed.PermissionCallback;
import unnamed.ProjectDataSource;
import unnamed.ProjectRegistry;
import unnamed.PurchaseChecker;
import unnamed.ShareHelper;
import unnamed.SyncManager;
import unnamed.TaskRunner;

public class ProjectsActivity extends FragmentStateActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    static final String TAG = "ProjectsActivity";

    ViewGroup adLayout;
    ProjectsRecyclerView projectsRecyclerView;
    View mEnablePermissionsView;
    View mCreateNewProjectButton;

    AppPreferences preferences;
    /**
     * Set once a cursor has been handled. While it is true, an empty cursor finishes the activity
     * instead of opening a new project again. DeleteProjectTask resets it to false.
     */
    boolean loaded;
    /**
     * Set when the result for request code 3 is not all granted, and cleared in onResume once
     * every permission is held. While it is set, the permission view is shown and onLoadFinished
     * stops re-requesting.
     */
    private boolean permissionDenied;
    ProjectsListAdapter adapter;
    /**
     * The prepared query from the latest onCreateLoader, passed to the adapter together with each
     * cursor.
     */
    private PreparedQuery<VideoProject> projectQuery;
    /**
     * A PurchaseChecker. It is null before onCreate sets it and after onDestroy stops it, and
     * PermissionResultCallback checks for that null.
     */
    SyncManager syncManager;
    private ProjectsPresenter presenter;

    /**
     * Time in milliseconds of the last back press that opened the more-apps dialog; it starts at
     * 0.
     */
    public long back_pressed;
    /**
     * Built lazily by getProjectMenuDialog; ProjectMenuListener dismisses it directly after each
     * action.
     */
    ProjectItemMenuDialog projectMenuDialog;

    /**
     * A new project is opened through closeProject without exit, which detaches the active project
     * and opens id 0.
     */
    private void openNewProject() {
        closeProject(false);
    }

    /**
     * A SQLException from the registry is reported and swallowed, so the screen still opens.
     */
    private void initDatabase() {
        try {
            ProjectRegistry.initialize();
        } catch (SQLException e) {
            ErrorReporter.logError(e.toString());
        }
    }

    @Override
    public boolean shouldCheckFreeSpace() {
        return false;
    }

    @Override
    public boolean isFullscreenEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ErrorReporter.logInfo("facebook requestCode " + requestCode + " ; resultCode " + resultCode + " ; data " + data);
    }

    /**
     * Reached from the positive button of the delete confirmation; the task deletes the selected
     * project and reloads the list.
     */
    final void deleteProject() {
        Logger.debug("Run deleting project");
        TaskRunner.run(new DeleteProjectTask(this, this));
    }

    /**
     * Duplication is handed to the presenter; nothing happens when no project is selected.
     */
    final void duplicateProject() {
        VideoProject originalProject = adapter.getSelectedProject();

        if (originalProject == null) {
            return;
        }
        presenter.duplicate(originalProject);
    }

    final void editProjectTitle() {
        final VideoProject project = adapter.getSelectedProject();

        if (project == null) {
            return;
        }
        // The dialog is prefilled with the current title. The callback changes the captured
        // project in memory, then UpdateProjectTask saves it and restarts the loader, and
        // returning true accepts the input.
        DialogHelper.showTextInputDialog(this, getString(R.string.newTitle),
                getString(R.string.done), project.getTitle(),
                26,
                (title) -> {
                    project.setTitle(title);
                    Logger.debug("set title %s", title);
                    TaskRunner.run(new UpdateProjectTask(this, project));
                    return true;
                });
    }

    /**
     * When this instance was launched on top of an existing task, it finishes and onCreate returns
     * before any setup, so fields such as syncManager and presenter stay null. onDestroy allows
     * for that.
     */
    private boolean finishIfNotTaskRoot() {
        if (!isTaskRoot()) {
            finish();
            return true;
        }
        return false;
    }

    private PermissionCallback createLoadListener() {
        return new PermissionResultCallback(this);
    }

    /**
     * Builds one dialog and reuses it, so its listener is set only once.
     */
    final ProjectItemMenuDialog getProjectMenuDialog() {
        if (projectMenuDialog == null) {
            projectMenuDialog = new ProjectItemMenuDialog();
            projectMenuDialog.setListener(new ProjectMenuListener(this));
        }
        return projectMenuDialog;
    }

    /**
     * Restores preferences from backup and saved state. For an old user it then tells
     * BackupManager the data changed, so the restored values are backed up again.
     */
    private void restoreBackup() {
        Permissions.restoreBackup(this, preferences);
        Permissions.restoreState(preferences);
        Logger.info("=== RESTORE: isOldUser=%s", preferences.isOldUser());
        if (preferences.isOldUser()) {
            BackupManager bm = new BackupManager(this);
            bm.dataChanged();
        }
    }

    /**
     * The counterpart of showPermissionView: it hides the prompt and re-enables the new-project
     * button.
     */
    private void showProjectList() {
        mEnablePermissionsView.setVisibility(View.GONE);
        mCreateNewProjectButton.setEnabled(true);
    }

    final void confirmDeleteProject() {
        if (adapter.getSelectedProject() == null) {
            return;
        }
        // Title and buttons come from resource ids, with a "not now" choice; DeleteConfirmListener
        // deletes only on the positive button.
        DialogHelper.showDialogResTitle(this,
                2131755331,
                2131755205,
                R.string.notNow,
                getString(R.string.ask_delete_project),
                new DeleteConfirmListener(this));
    }

    /**
     * Opens the selected project rather than a project passed in, and does nothing when there is
     * no selection.
     */
    final void onProjectClicked() {
        if (adapter.getSelectedProject() == null) {
            return;
        }
        openProject(adapter.getSelectedProject());
    }

    public void onClickNewProject() {
        openNewProject();
    }

    /**
     * With no selection nothing is exported. Otherwise the project is made active before
     * ShareHelper exports it by id.
     */
    final void exportProject() {
        VideoProject project = adapter.getSelectedProject();

        if (project != null) {
            VideoProjectScope.getInstance().setActiveProject(this, project);
            ShareHelper.exportVideo(this, project.getId(), EffectType.NONE, FilterType.NORMAL, 1f);
        }
    }

    /**
     * Asks for a bug report with empty prefilled text. TitleInputListener rejects blank input and
     * otherwise records it through Analytics against the selected project.
     */
    final void showReportDialog() {
        DialogHelper.showTitleInputDialog(this,
                getString(R.string.reportBug),
                "",
                "",
                new TitleInputListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The update check and the notification alarm run before the task-root check, so they run
        // even when this instance finishes at once.
        VictoryAction.checkUpdate(this);
        initNotify();
        if (finishIfNotTaskRoot()) {
            return;
        }
        Logger.info("Open Projects page");
        initDatabase();
        setContentView(R.layout.activity_projects);
        ButterKnife.bind(this);
        preferences = VlogStarApp.getInstance().getAppPreferences();
        presenter = new ProjectsPresenter(new ProjectDataSource(),
                DatabaseHelper.getInstance(this),
                preferences);
        presenter.attachView(this);
        // Screens whose smallest width is under 600dp get one vertical list, and wider screens get
        // a two-column grid. For example, a 360dp phone gets the list and a 720dp tablet gets the
        // grid.
        projectsRecyclerView.setLayoutManager(
                getResources().getConfiguration().smallestScreenWidthDp < 600 ?
                        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        : new GridLayoutManager(this, 2));
        projectsRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) projectsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Row touches open the touched project; the adapter's item buttons go to
        // ProjectsAdapterListener.
        projectsRecyclerView.setProjectItemTouchListener(new OpenProjectListener(this));
        adapter = new ProjectsListAdapter(this);
        adapter.setActionListener(new ProjectsAdapterListener(this));
        projectsRecyclerView.setAdapter(adapter);
        // Loader id 0 is the only one used here; every reload restarts this id.
        getLoaderManager().initLoader(0, null, this);
        syncManager = new PurchaseChecker(this);
        // The listener refreshes the sync manager once permissions are granted.
        syncManager.setListener(createLoadListener());

        restoreBackup();

        loadBannerAds();

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
    }

    /**
     * Keeps the query ordered by date descending, newest first, for the adapter. Any failure is
     * logged and null is returned as the loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        try {
            projectQuery = getDatabaseHelper().videoProjectDao()
                    .getDao().queryBuilder()
                    .orderBy("date", false).prepare();
            return CursorBuilder.projects(projectQuery);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The sync manager is stopped and nulled, so late permission callbacks skip it; the
        // presenter is then released.
        super.onDestroy();
        if (syncManager != null) {
            syncManager.stop();
            syncManager = null;
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the adapter's data when the loader's cursor is reset.
        adapter.setData(null, projectQuery);
    }

    @Override
    protected void onPause() {
        // Resets playback in the list items before the activity pauses.
        adapter.resetPlayback();
        super.onPause();
    }

    /**
     * Clears the selection and reloads the list through loader 0.
     */
    void getProgressDialog() {
        adapter.clearSelection();
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 3 is handled here. The results go to Permissions.handleResult, and a
        // result that is not all granted is remembered for onResume; other codes go to the
        // superclass.
        if (requestCode == 3) {
            Permissions.handleResult(this, grantResults);
            boolean granted = Permissions.allGranted(grantResults);
            if (!granted) {
                permissionDenied = true;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Holding every permission now, for example after granting them in system settings, clears
        // an earlier denial before the screen decides what to show.
        if (Permissions.hasAll(this)) {
            permissionDenied = false;
        }

        if (permissionDenied) {
            showPermissionView();
        } else {
            showProjectList();
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    private void closeProject(boolean exit) {
        // Detaches the active project and destroys loader 0 before opening; exit is passed through
        // to ShareHelper.
        VideoProjectScope.getInstance().detach(this);
        getLoaderManager().destroyLoader(0);

        // project id 0 opens a new, empty project
        ShareHelper.openProject(this, 0, exit);
    }

    void openProject(VideoProject project) {
        // The project is set active in VideoProjectScope before ShareHelper opens it by id with
        // exit false.
        VideoProjectScope.getInstance().setActiveProject(this, project);
        ShareHelper.openProject(this, project.getId(), false);
    }

    private void showPermissionView() {
        mCreateNewProjectButton.setEnabled(false);
        mEnablePermissionsView.setVisibility(View.VISIBLE);
        // The settings listener is attached again each time the prompt is shown.
        mEnablePermissionsView.findViewById(R.id.settings).setOnClickListener(
                new PermissionSettingsClickListener(this));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Missing permissions that have not been denied trigger a request, and this cursor is
        // skipped.
        if (!Permissions.hasAll(this) && !permissionDenied) {
            Permissions.request(this);
            return;
        }

        if (isLoadBlocked()) {
            return;
        }

        // An empty cursor on the first load sets loaded and opens a new project with exit true. An
        // empty reload while loaded is still true, such as one from onResume or after a rename,
        // finishes the activity. DeleteProjectTask resets loaded first, so an empty list after
        // deleting the last project opens a new one.
        if (cursor.getCount() == 0 && loaded) {
            finish();
            return;
        }

        loaded = true;
        if (cursor.getCount() == 0) {
            closeProject(true);
        }

        // The cursor is wrapped by CursorBuilder.getNoIdCursor before the adapter gets it, and the
        // selection is then reapplied to the new data.
        cursor = CursorBuilder.getNoIdCursor(cursor);
        adapter.setData(cursor, projectQuery);
        adapter.refreshSelection();

        // RefreshRunnable scrolls to the selected item 200 ms later, after setData has been
        // applied.
        projectsRecyclerView.postDelayed(new RefreshRunnable(this), 200);
    }

    private boolean isLoadBlocked() {
        return false;
    }

    /**
     * Makes the project active like openProject does, but opens the editor without passing an id.
     */
    void openEditor(VideoProject project) {
        VideoProjectScope.getInstance().setActiveProject(this, project);
        ShareHelper.openEditor(this);
    }

    private void clickRating(View v) {
        Toast.makeText(this, "Rating click", Toast.LENGTH_SHORT).show();
    }

    private void clickPolicy(View v) {
        Toast.makeText(this, "Policy click", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the more-apps dialog with argument 1, where the back press uses 0.
     */
    public void clickAds(View v) {
        final MoreAppDialog dialog = new MoreAppDialog(this, 1);
        Utility.setUpDialog(dialog, this);
        dialog.show();
    }

    /**
     * Starts MovieMakerActivity on top of this screen without finishing it.
     */
    public void clickMyStudio(View view) {
        Intent intent = new Intent(this, MovieMakerActivity.class);
        startActivity(intent);
    }

    private void initNotify() {
        ConfigAdsLib.setAlarmNotify(this);
    }

    private void loadBannerAds() {
        ConfigAdsLib.showBannerLib2(this);
    }

    private void onBack() {
        // A press more than 3000 ms after back_pressed shows the more-apps dialog and records the
        // time; a press within that window runs logCheck and the normal back handling. For
        // example, presses at t=10000 and t=12000 leave the screen, while presses at t=10000 and
        // t=14000 show the dialog twice.
        if (System.currentTimeMillis() > back_pressed + 3000) {
            MoreAppDialog dialog = new MoreAppDialog(this, 0);
            Utility.setUpDialog(dialog, this);
            dialog.show();
            back_pressed = System.currentTimeMillis();
        } else {
            super.logCheck();
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }
}
