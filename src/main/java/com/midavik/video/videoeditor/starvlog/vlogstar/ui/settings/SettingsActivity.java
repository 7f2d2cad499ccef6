/*
 * Settings screen for the active video project and app-wide options. onCreate loads the project
 * and copies its orientation and photo duration into fields. It then wires the seek bar, three
 * mutually exclusive orientation boxes, and a reorderable tool list whose rows edit the shared
 * toolbarItems list. Done saves the gallery switch and the tool list and writes any changed
 * project values; it then either runs an export, whose ExportCallback finishes the screen, or
 * returns RESULT_OK at once. Cancel leaves without saving, and the watermark section is refreshed
 * on each resume.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.RatePrompt;

import java.util.List;

import unnamed.BackgroundScheduler;
import unnamed.ToolItemLoader;
import unnamed.VideoOrientation;
import unnamed.ShareHelper;
import unnamed.ProjectRegistry;
import unnamed.ClipDragHelper;
import unnamed.MainThread;
import unnamed.BillingHelper;
import unnamed.PurchaseChecker;
import unnamed.FeatureGate;
import unnamed.ToolEntry;
import unnamed.Logger;
import unnamed.DeviceUtils;

public class SettingsActivity
        extends BaseActivity {

    ViewGroup mRootView;
    ViewGroup adLayout;
    View sectionGoProView;
    View sectionWatermarkView;
    View fieldUnlockProView;
    View fieldWatermarkView;
    TextView removeWatermarkTextView;
    TextView appVersionTextView;
    TextView mTvDuration;
    SettingsCheckBox mButtonLandscape;
    SettingsCheckBox mButtonPortrait;
    SettingsCheckBox mButtonSquare;
    SeekBar mSeekBar;
    CompoundButton saveToGallerySwitch;
    RecyclerView toolbarRecyclerView;
    /**
     * The same list object is handed to the tool adapter. Drags reorder it in place and row
     * switches toggle its entries, so saveToolbarItems persists what the user sees.
     */
    List<ToolEntry> toolbarItems;
    VideoProject project;
    /**
     * Working photo duration, written by PhotoDurationListener and compared with the project's
     * value when Done is pressed.
     */
    int photoDuration;
    /**
     * Working orientation, set by the orientation box listeners and starting as the project's
     * value.
     */
    private VideoOrientation.Orientation orientation;
    private AppPreferences appPreferences;
    /**
     * Project duration captured before any edit; the export is prepared with this value rather
     * than the edited one.
     */
    private int originalPhotoDuration;
    private ToolItemLoader toolbarItemsLoader;
    private BillingHelper billingHelper;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        setupEnterTransition();
        Logger.info("Open Settings page");

        showMessageResource(2131755397);

        loadActiveProject();
        // loadActiveProject has already called finish when no project is active, so setup stops
        // here and no view is wired.
        if (project == null) {
            return;
        }
        originalPhotoDuration = project.getPhotoDuration();
        appPreferences = VlogStarApp.getInstance().getAppPreferences();
        // Created here and released in onDestroy; the watermark purchase flow runs only while it
        // is set.
        billingHelper = new PurchaseChecker(this);
        billingHelper.init(null);
        // Must follow the appPreferences assignment, because bindProject reads it for the pro
        // check.
        bindProject(project);

        setupToolbar();

        // Progress is the duration itself, so the bar spans 0 to 10000 and the listener lifts
        // anything below 100.
        mSeekBar.setMax(10000);
        // The listener is attached before setProgress, so the duration label gets its first text
        // from this programmatic change.
        mSeekBar.setOnSeekBarChangeListener(new PhotoDurationListener(this));
        mSeekBar.setProgress(project.getPhotoDuration());

        saveToGallerySwitch.setChecked(
                appPreferences.isSaveToGalleryEnabled());

        Logger.debug("orientation: %s", project.getOrientation());
        // The boxes are checked before any listener exists, so this does not change orientation.
        // Any value other than landscape or square shows portrait.
        if (project.getOrientation() == VideoOrientation.Orientation.LANDSCAPE) {
            mButtonLandscape.setChecked(true);
        } else if (project.getOrientation() == VideoOrientation.Orientation.SQUARE) {
            mButtonSquare.setChecked(true);
        } else {
            mButtonPortrait.setChecked(true);
        }

        // When checked, each box records its orientation and unchecks the other two. Those
        // unchecks reach their listeners with false and do nothing, so the boxes act as one radio
        // group.
        mButtonLandscape.setOnCheckedChangeListener((checkable, isChecked) -> {
            if (isChecked) {
                orientation = VideoOrientation.Orientation.LANDSCAPE;
                mButtonPortrait.setChecked(false);
                mButtonSquare.setChecked(false);
            }
        });

        mButtonPortrait.setOnCheckedChangeListener((checkable, isChecked) -> {
            if (isChecked) {
                orientation = VideoOrientation.Orientation.PORTRAIT;
                mButtonLandscape.setChecked(false);
                mButtonSquare.setChecked(false);
            }
        });

        mButtonSquare.setOnCheckedChangeListener((checkable, isChecked) -> {
            if (isChecked) {
                orientation = VideoOrientation.Orientation.SQUARE;
                mButtonLandscape.setChecked(false);
                mButtonPortrait.setChecked(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released once and nulled, so onClickRemoveWatermark starts no purchase after
        // destruction.
        if (billingHelper != null) {
            billingHelper.release();
            billingHelper = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the watermark views match the current removal state whenever the
        // screen returns.
        updateWatermarkVisibility();
    }

    /**
     * Builds the tool list as a vertical list with nested scrolling off, so it scrolls with the
     * page. ClipDragHelper provides the dragging, and ToolbarItemListener maps row switches and
     * handle touches back to toolbarItems.
     */
    private void setupToolbar() {
        toolbarItemsLoader = new ToolItemLoader(appPreferences);
        toolbarItems = toolbarItemsLoader.load();
        LinearLayoutManager l = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        toolbarRecyclerView.setLayoutManager(l);
        toolbarRecyclerView.setHasFixedSize(true);
        toolbarRecyclerView.setNestedScrollingEnabled(false);
        toolbarRecyclerView.setFocusable(false);
        SettingsToolbarAdapter adapter = new SettingsToolbarAdapter();
        ToolbarDragCallback dragCallback = new ToolbarDragCallback(adapter);
        ClipDragHelper itemHelper = new ClipDragHelper(dragCallback);
        itemHelper.attachToRecyclerView(toolbarRecyclerView);
        adapter.setItemListener(new ToolbarItemListener(this, itemHelper));
        // The adapter keeps this same list, so its drag swaps reorder toolbarItems directly.
        adapter.setItems(toolbarItems);
        toolbarRecyclerView.setAdapter(adapter);
    }

    /**
     * When no project is active, leaves project null and finishes the activity; callers must check
     * for null.
     */
    private void loadActiveProject() {
        this.project = VideoProjectScope.getInstance().getActiveProject(this);
        if (this.project == null) {
            Logger.logException(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            finish();
        }
    }

    private void bindProject(VideoProject project) {
        orientation = project.getOrientation();
        photoDuration = project.getPhotoDuration();
        appVersionTextView.setText(getString(2131755393, FeatureGate.getAppVersion()));

        // Pro users get the go-pro section and unlock field hidden; nothing here shows them again.
        if (PurchaseChecker.isProUnlocked(appPreferences)) {
            sectionGoProView.setVisibility(View.GONE);
            fieldUnlockProView.setVisibility(View.GONE);
        }
    }

    /**
     * If rating is the configured way to remove the watermark, shows the rate prompt. Otherwise it
     * starts the billing flow; unless the screen is finishing, it refreshes the section on success
     * and shows a success or failure message.
     */
    void onClickRemoveWatermark() {
        if (appPreferences.isRateForWatermarkEnabled()) {
            RatePrompt.showRatePrompt(this);
        } else {
            if (billingHelper != null) {
                billingHelper.removeWatermark(this, success -> {
                    if (!isFinishing()) {
                        if (success) {
                            updateWatermarkVisibility();
                        }
                        DialogHelper.createDialogWithMessageRes(this, success
                                ? 2131755073 : 2131755071, null);
                    }
                });
            }
        }
    }

    void onClickUnlockPro() {
        ShareHelper.openUnlockPro(this);
    }

    void onCheckForUpdateClicked() {
        ShareHelper.openStorePage(this);
    }

    void onReportBugClicked() {
        DialogHelper.showDialogDefault(this, getString(2131755157), "", "",
                new TitleInputListener(this));
    }

    void onClickTermsOfUse() {
        ShareHelper.openTermsOfUse(this);
    }

    void onClickCancel() {
        navigateBack();
    }

    void onClickDone() {
        getProgressDialog();
    }

    private void updateWatermarkVisibility() {
        // isWatermark is true while the watermark is still applied. Then both watermark views
        // show, and the label text depends on whether rating or purchase removes it.
        boolean isWatermark = !DeviceUtils.isWatermarkRemoved(this);
        setWatermarkSectionVisible(isWatermark);
        if (isWatermark) {
            removeWatermarkTextView.setText(appPreferences.isRateForWatermarkEnabled() ?
                    2131755462 : 2131755388);
        }
    }

    /**
     * True when orientation or photo duration differs from the edited values; Done uses it to
     * decide whether to save the project.
     */
    public boolean hasProjectChanged(VideoProject project) {
        return (project.getOrientation() != orientation ||
                project.getPhotoDuration() != photoDuration);
    }

    private boolean isOrientationOrDurationChanged(VideoProject project) {
        if (project.getOrientation() != orientation) {
            return true;
        }

        if (project.getPhotoDuration() != photoDuration) {
            return true;
        }
        return false;
    }

    /**
     * Saves the list order and entries, then writes a per-tool preference only where the entry's
     * flag differs from the stored one, since the XOR is true only on a mismatch.
     */
    private void saveToolbarItems() {
        toolbarItemsLoader.save(toolbarItems);
        for (ToolEntry item : toolbarItems) {
            if (item.isEnabled() ^ appPreferences.isToolEnabled(item.getTool())) {
                appPreferences.setToolEnabled(item.getTool(), item.isEnabled());
            }
        }
    }

    /**
     * Copies the edited values into the project and persists it. A failing update is logged and
     * swallowed, so Done still goes on to export.
     */
    private void saveProjectChanges() {
        project.setPhotoDuration(photoDuration);
        project.setOrientation(orientation);
        try {
            project.update();
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    /**
     * Shows a progress dialog and prepares the export from the pre-edit duration on the io
     * scheduler. The result goes to ExportCallback on the main thread, which dismisses the dialog
     * and finishes.
     */
    private void exportProject() {
        ProjectRegistry exporter = new ProjectRegistry(project);
        final ProgressDialog progress = DialogHelper.showProgressDialog(
                this, 2131755385);

        exporter
                // pass the duration value before possible change by settings modification
                .prepare(originalPhotoDuration)
                .observeOn(MainThread.scheduler())
                .subscribeOn(BackgroundScheduler.io())
                .subscribe(new ExportCallback(this, progress));
    }

    private void setWatermarkSectionVisible(boolean visible) {
        sectionWatermarkView.setVisibility(visible ? View.VISIBLE : View.GONE);
        fieldWatermarkView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs when Done is pressed: it stores the gallery switch and the tool list before any project
     * work.
     */
    public void getProgressDialog() {
        appPreferences.setSaveToGalleryEnabled(saveToGallerySwitch.isChecked());
        saveToolbarItems();
        // Must be computed before saving, because saveProjectChanges writes orientation and
        // duration into the project and a later comparison would be false. Example: the project is
        // portrait and the user picks square, which gives true here but false after the save.
        boolean exportAndReturn = isOrientationOrDurationChanged(project);

        if (hasProjectChanged(project)) {
            Logger.log("VideoProject settings have been changed.");
            saveProjectChanges();
            ProjectRegistry.onProjectUpdated(project);
        }
        // Without changes the screen returns RESULT_OK at once; with changes it stays open until
        // ExportCallback finishes it.
        if (exportAndReturn) {
            exportProject();
        } else {
            setResult(RESULT_OK);
            onClickCancel();
        }
    }

}
