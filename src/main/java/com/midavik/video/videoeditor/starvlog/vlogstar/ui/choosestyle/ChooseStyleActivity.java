/*
 * Hosts the style step for the active project: two horizontal lists let the user pick a filter or
 * a theme, buttons edit the title, author, place and output date, and a VideoPlayerView previews
 * the result. onCreate builds both lists, loads the project and creates the player. Each filter or
 * theme choice either swaps the filter on the live player or rebuilds it through createPlayer,
 * with updateFilterSelection keeping filterItem and filterIntensity in step. The player is dropped
 * on share and finish and rebuilt paused in onResume, where the clip and time saved by
 * savePlayerState are restored. Fullscreen mode is tracked only through the app bar's visibility.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.FragmentStateActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DatePickerDialogWithCancel;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogUtils;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AudioTrackLoader;
import unnamed.Analytics;
import unnamed.DeviceUtils;
import unnamed.EffectType;
import unnamed.FeatureGate;
import unnamed.FilterIntensity;
import unnamed.FilterItem;
import unnamed.FilterType;
import unnamed.GlFilter;
import unnamed.GlFilterWrapper;
import unnamed.Logger;
import unnamed.PurchaseChecker;
import unnamed.ResourceLocator;
import unnamed.ShaderType;
import unnamed.ShareHelper;
import unnamed.StyleItem;
import unnamed.TaskRunner;
import unnamed.TimeFormatter;
import unnamed.ToolSource;
import unnamed.VideoFilterFactory;

/**
 * Lets the user pick a filter, a theme and the title texts of the active project before sharing it.
 */
public class ChooseStyleActivity extends FragmentStateActivity implements VideoPlayerView.PlaybackListener {

    ConstraintLayout rootLayout;
    View settingsPanelLayout;
    View bottomPanelLayout;
    ViewGroup playerContainer;
    View expandVideoButton;
    View filtersButton;
    View themesButton;
    RecyclerView filtersRecyclerView;
    RecyclerView themesRecyclerView;
    ViewGroup fullscreenBarLayout;
    SeekBar fullscreenSeekBar;
    TextView fullscreenTimeLeftTextView;
    TextView fullscreenTimeRightTextView;


    /**
     * Recreated by createPlayer and set to null by forceNoteStateNotSaved, so the methods that use
     * it check it for null first.
     */
    VideoPlayerView playerView;

    private AppPreferences appComponent;
    VideoProject project;
    private PendingExportHolder exportHolder;
    /**
     * 0 while the filters list is shown, 1 for the themes list; setFullscreen uses it to toggle
     * only the visible list.
     */
    private int currentTab = 0;

    EffectType selectedTheme = defaultStatusMode;
    FilterType selectedFilter = defaultScreenMode;
    /**
     * Holds the strength chosen for the filter; it starts as the first list item with strength -1,
     * and updateFilterSelection copies the strength between it and filterIntensity.
     */
    FilterItem filterItem;
    /**
     * Non-null only when the current filter wraps a FilterIntensity; while it is null, export uses
     * strength 1 and the adjust fragment is not opened.
     */
    FilterIntensity filterIntensity;

    /**
     * Both start true; onShareClicked exports directly only while both are true and otherwise goes
     * through FeatureGate.
     */
    boolean audioReady = true;
    boolean videoReady = true;
    List<AudioData> audioTracks;

    private AdjustVideoFilterFragment.Callback2 filterIntensityListener;

    /**
     * Set by a successful applyTheme and cleared by selectFilter, which rebuilds the whole player
     * instead of swapping the filter while it is set.
     */
    private boolean themeChanged;

    public ChooseStyleActivity() {
        new ActivityRef(this);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ChooseStyleActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_style);
        ButterKnife.bind(this);
        appComponent = VlogStarApp.getInstance().getAppPreferences();

        // The holder carries the pending-export flag that onResume consumes; onDestroy detaches
        // it.
        exportHolder = new PendingExportHolder();
        exportHolder.attachView(this);

        // Both lists are built before the player because createPlayer reads filterItem, which
        // setupFiltersRecycler assigns.
        setupFiltersRecycler();
        setupThemesRecycler();
        // loadActiveProject already calls finish when there is no project; the dialog below is
        // shown in that same case.
        loadActiveProject();
        if (project != null) {
            audioTracks = AudioTrackLoader.loadMusicList(project);
            reloadPlayerWithAutoPlay(true);
            setupSeekBar();
            showFiltersTab();
        } else {
            DialogUtils.createDialogWithButtonsRes(this, R.string.ProjectCorrupted, R.string.OK,
                    new FinishDialogListener(this));
        }
    }

    private void showPlaceDialog() {
        // Each input dialog writes the entered text into the project and saves it in the
        // background through saveProject.
        DialogUtils.showInputDialog(this, getString(R.string.Place), getString(R.string.Message_EnterPlaceSample), project.getPlace(), place -> {
            project.setPlace(place);
            saveProject();
            return true;
        });
    }

    private void showTitleDialog() {
        DialogUtils.showInputDialog(this, getString(R.string.StoryTitle), getString(R.string.Message_EnterTitle), project.getTitle(), 26, title -> {
            project.setTitle(title);
            saveProject();
            return true;
        });
    }

    private void showAuthorDialog() {
        DialogUtils.showInputDialog(this, getString(R.string.Author), getString(R.string.Message_EnterAuthorName), project.getAuthor(), author -> {
            project.setAuthor(author);
            saveProject();
            return true;
        });
    }

    private void showDateDialog() {
        // Falls back to the current date when the project has no output date yet.
        Calendar calendar = Calendar.getInstance();
        Date date = project.getOutputVideoDate();
        if (date != null) {
            calendar.setTime(date);
        }

        final DatePickerCallback listener = new DatePickerCallback(this);
        DatePickerDialogWithCancel dpd = new DatePickerDialogWithCancel(this, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    private void enterFullscreen() {
        setFullscreen(true);
        // The fullscreen bar with seek bar and time labels is shown only while a player exists and
        // is paused; during playback onKeepScreenOn hides it.
        if (playerView.getPlayer() == null || playerView.getPlayer().isPlaying()) return;
        syncFullscreenSeekBar();
        fullscreenBarLayout.setVisibility(View.VISIBLE);
    }

    private List<FilterItem> createFilterItems() {
        List<FilterItem> list = new ArrayList<>();
        for (FilterType filterType : FilterType.values()) {
            // Strength -1 marks that no strength has been chosen, so updateFilterSelection takes
            // the filter's default later.
            FilterItem filterItem = new FilterItem(filterType, -1.0F);
            boolean hasResources = isItemReady(filterType);
            // Each item's premium flag is set from isItemReady, which reads the type's own
            // isPremium.
            filterItem.setPremium(hasResources);
            list.add(filterItem);
        }
        return list;
    }

    private List<EffectType> createThemeItems() {
        List<EffectType> list = new ArrayList<>();
        // With, say, 12 theme values, indexes 0 to 7 are listed; a count below one lists nothing.
        int count = EffectType.values().length - 4; // the last four themes are not offered
        for (int i = 0; i < count; i++) {
            EffectType themeType = EffectType.values()[i];
            boolean hasResources = isItemReady(themeType);
            themeType.setPremium(hasResources);
            list.add(themeType);
        }
        return list;
    }

    private void setupFiltersRecycler() {
        filtersRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filtersRecyclerView.setLayoutManager(layoutManager);

        List<FilterItem> filterList = createFilterItems();
        // The first item becomes the current filterItem.
        filterItem = filterList.get(0);
        VideoFiltersAdapter adapter = new VideoFiltersAdapter(filterList, new FilterSelectListener(this, filterList));
        this.filtersRecyclerView.setAdapter(adapter);
        this.filterIntensityListener = new AdjustFilterCallback(this, adapter);
    }

    private void setupSeekBar() {
        fullscreenSeekBar.setOnSeekBarChangeListener(new FullscreenSeekListener(this));
    }

    private void setupThemesRecycler() {
        themesRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themesRecyclerView.setLayoutManager(layoutManager);

        List<EffectType> effectList = createThemeItems();
        VideoThemesAdapter adapter = new VideoThemesAdapter(effectList, new ThemeSelectListener(this, effectList));
        this.themesRecyclerView.setAdapter(adapter);
    }

    final boolean isSettingsPanelHidden() {
        // The app bar is GONE only while setFullscreen(true) is in effect, so this doubles as the
        // fullscreen test for back presses and playback callbacks.
        return findViewById(R.id.appbar).getVisibility() == View.GONE;
    }

    private void loadActiveProject() {
        project = VideoProjectScope.getInstance().getActiveProject(this);
        // With no active project the exception is logged and the activity finishes.
        if (project == null) {
            Logger.logException(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            finish();
        }
    }

    private void restorePlayer() {
        if (playerView != null) {
            playerView.resume();
            playerView.setHighQuality(!DeviceUtils.isLowEndDevice(this));
            // Seeks back only when savePlayerState has recorded a clip id above 0 and a
            // non-negative time; the clip is looked up again by id through the database DAO, and
            // any lookup failure is only logged.
            if (clipId > 0 && startTime >= 0) {
                try {
                    VideoClip clip = getDatabaseHelper().videoClipDao().queryForId(clipId);
                    if (clip != null && playerView != null) {
                        playerView.seekTo(clip, startTime);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    final void savePlayerState() {
        // Pauses playback and records the current clip id and time into clipId and startTime,
        // which restorePlayer reads after onResume.
        if (playerView != null && playerView.getCurrentClip() != null) {
            playerView.pause();
            clipId = playerView.getCurrentClip().getId();
            startTime = playerView.getCurrentTime();
        }
    }

    void onAuthorButtonClicked() {
        showAuthorDialog();
    }

    void onPlaceButtonClicked() {
        showPlaceDialog();
    }

    void onDateButtonClicked() {
        showDateDialog();
    }

    void onTitleButtonClicked() {
        showTitleDialog();
    }

    private void saveProject() {
        // Persists the edited project off the UI thread.
        TaskRunner.execute(new ChooseStyleRefreshTask(this));
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back first restores the normal layout; only a second press leaves the
        // activity.
        if (isSettingsPanelHidden()) {
            setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    void onFullscreenClicked() {
        enterFullscreen();
    }

    void onBackToEditClicked() {
        onBackPressed();
    }

    void onShareClicked() {
        // Playback stops before export; once the export starts the player view is removed, and
        // onResume rebuilds it.
        if (playerView != null) playerView.stop();
        if (audioReady && videoReady) {
            savePlayerState();
            // Strength is 1 when the current filter has no adjustable intensity.
            ShareHelper.startExport(this, project.getId(), selectedTheme, selectedFilter, filterIntensity != null ? filterIntensity.getStrength() : 1);
            forceNoteStateNotSaved();
        } else {
            FeatureGate.request(this, appComponent, ToolSource.TOOLBAR_VOICE, new ExportDialogCallback(this), false);
        }
    }

    void onFullscreenBarDoneClicked() {
        setFullscreen(false);
    }

    final void setFullscreen(boolean on) {
        if (playerView == null) return;
        // Video drawing is switched off while the constraints change; DelayedShowRunnable is
        // posted at the end with the same flag.
        playerView.getSurfaceView().setShowVideo(false);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // Fullscreen pins the player container to the parent's top and bottom; the normal layout
        // puts it between the settings panel and the bottom panel.
        if (on) {
            constraintSet.connect(playerContainer.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            constraintSet.connect(playerContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        } else {
            constraintSet.connect(playerContainer.getId(), ConstraintSet.TOP, settingsPanelLayout.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(playerContainer.getId(), ConstraintSet.BOTTOM, bottomPanelLayout.getId(), ConstraintSet.TOP, 0);
        }

        constraintSet.applyTo(rootLayout);

        if (!on) fullscreenBarLayout.setVisibility(View.GONE);

        int visibility = on ? View.GONE : View.VISIBLE;
        // Only the list of the active tab is toggled, so the other tab's list stays hidden when
        // leaving fullscreen.
        if (currentTab == 0) filtersRecyclerView.setVisibility(visibility);
        if (currentTab == 1) themesRecyclerView.setVisibility(visibility);
        settingsPanelLayout.setVisibility(visibility);
        findViewById(R.id.appbar).setVisibility(visibility);
        findViewById(R.id.title_root_view).setVisibility(visibility);
        bottomPanelLayout.setVisibility(visibility);
        // Entering fullscreen posts OrientationRunnable after 500 ms; leaving locks the screen
        // back to portrait.
        if (on) {
            playerView.postDelayed(new OrientationRunnable(this), 500);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        playerView.post(new DelayedShowRunnable(this, on));
    }

    void onFiltersButtonClicked() {
        showFiltersTab();
    }

    void onThemesButtonClicked() {
        showThemesTab();
    }

    public void showFiltersTab() {
        currentTab = 0;
        filtersRecyclerView.setVisibility(View.VISIBLE);
        themesRecyclerView.setVisibility(View.GONE);
        filtersButton.setActivated(true);
        themesButton.setActivated(false);
    }


    public void showThemesTab() {
        currentTab = 1;
        filtersRecyclerView.setVisibility(View.GONE);
        themesRecyclerView.setVisibility(View.VISIBLE);
        filtersButton.setActivated(false);
        themesButton.setActivated(true);
    }

    final void showAdjustFilterFragment() {
        // Does nothing when the filter has no adjustable intensity or a fragment already fills the
        // full-screen container, so repeated taps open only one editor.
        if (filterIntensity == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.full_screen_fragment_container) == null) {
            setExpandButtonVisible(false);
            AdjustVideoFilterFragment fragment = AdjustVideoFilterFragment.newInstance();
            fragment.setCallback(filterIntensityListener);
            fragment.setTitle(getString(selectedFilter.getLabelRes()));
            // The editor starts from the strength stored in filterItem.
            fragment.setStrength(filterItem.getStrength());
            replaceFragmentCommit(R.id.full_screen_fragment_container, fragment, true, true);
        }
    }

    void setExpandButtonVisible(boolean on) {
        expandVideoButton.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    void applyTheme(EffectType themeType) {
        selectedTheme = themeType;
        Logger.debug(selectedTheme.toString());
        Analytics.getInstance().logTheme(selectedTheme.name());
        // When the theme needs a resource that cannot be found, an error dialog is shown,
        // selectedTheme falls back to NONE and the player is left as it was.
        if (!checkThemeResources(selectedTheme)) {
            selectedTheme = EffectType.NONE;
            return;
        }
        // The theme is set and loaded, then the player is reloaded; themeChanged then makes the
        // next filter change rebuild the player.
        playerView.setTheme(selectedTheme);
        playerView.loadTheme(selectedTheme);
        playerView.reload();
        themeChanged = true;
    }

    private void reloadPlayerWithAutoPlay(boolean autoPlay) {
        reloadPlayer(false, autoPlay);
    }

    private void reloadPlayer(boolean seek, boolean autoPlay) {
        createPlayer(autoPlay, seek);
    }

    /**
     * Builds a fresh player on each call and replaces whatever the container held; the filter is
     * created for the external OES sampler and passed through updateFilterSelection before it
     * becomes the background filter, so its strength matches filterItem, and the seek flag goes to
     * PlayerCallback.
     */
    private void createPlayer(boolean autoPlay, boolean seek) {
        playerView = new VideoPlayerView(this);
        playerView.setProject(project);
        playerView.setGlPlayerListener(this);
        playerView.setAutoPlay(autoPlay);
        playerView.setLooping(autoPlay, false);
        playerView.setTimerNotifyTime(10);
        playerView.setTheme(selectedTheme);
        GlFilter newFilter = VideoFilterFactory.createFilter(selectedFilter, ShaderType.SAMPLER_EXTERNAL_OES, project);
        updateFilterSelection(selectedFilter, newFilter);
        playerView.setBackgroundFilter(newFilter);
        playerView.setHighQuality(!DeviceUtils.isLowEndDevice(this));
        playerView.setVideoPlayerViewListener(new PlayerCallback(this, seek));
        playerContainer.removeAllViews();
        playerContainer.addView(playerView);
        playerView.prepare();
    }

    void selectFilter(FilterType filterType) {
        // Reselecting the current filter does nothing.
        if (selectedFilter == filterType) return;

        selectedFilter = filterType;
        Logger.debug(selectedFilter.toString());
        Analytics.getInstance().logFilter(selectedFilter.name());

        if (themeChanged) {
            createPlayer(true, true);
        } else {
            applyFilter(selectedFilter);
        }
        themeChanged = false;
    }

    void selectTheme(EffectType effectType) {
        // Themes other than NONE need a project duration of at least 1500; for example a duration
        // of 1200 gets the short-duration dialog and the theme stays unchanged.
        boolean isDurationSatisfying = effectType == EffectType.NONE || project.getDuration() >= 1500;
        if (isDurationSatisfying) {
            applyTheme(effectType);
        } else {
            DialogUtils.createDialogWithButtonsRes(this, R.string.error_small_duration_title,
                    R.string.error_small_duration_message, null);
        }
    }

    void saveOutputDate(Date date) {
        this.project.setOutputVideoDate(date);
        // Saves the changed date in the background with ChooseStyleUpdateTask.
        TaskRunner.execute(new ChooseStyleUpdateTask(this));
    }

    boolean isItemReady(StyleItem themeType) {
        return themeType.isPremium();
    }

    void applyFilter(FilterType filterType) {
        try {
            // Swaps the filter on the running player instead of rebuilding it; failures are logged
            // with the current filter and theme names.
            GlFilter newFilter = VideoFilterFactory.createFilter(filterType, ShaderType.SAMPLER_EXTERNAL_OES, project);
            updateFilterSelection(filterType, newFilter);
            playerView.setVideoFilter(newFilter);
            playerView.updateFilter(newFilter);
        } catch (Exception e) {
            Logger.debug("Applying filter failed! Filter: " + selectedFilter.name() + " ;Theme: "+selectedTheme.name());
            Logger.logException(e);
        }
    }

    private boolean checkThemeResources(EffectType effectType) {
        // Only themes that use resources are checked, by looking up the resource named for the
        // project's orientation.
        if (effectType.usesResources() && ResourceLocator.find(this, effectType.getResourceName(project.getOrientation())) == null) {
            DialogUtils.createDialogWithMessageRes(this, R.string.color_scheme_resource_error_message, null);
            return false;
        }
        return true;
    }

    boolean canUseItem(StyleItem item) {
        // Free items are always usable; premium ones need PurchaseChecker to report their product
        // id as unlocked.
        return !item.isPremium() || PurchaseChecker.isUnlocked(appComponent, item.getProductId());
    }

    protected void forceNoteStateNotSaved() {
        try {
            if (playerView != null) {
                // Dropping the reference makes onResume build a new player and lets the other
                // methods skip their player work through their null checks.
                playerContainer.removeView(playerView);
                playerView = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void updateFilterSelection(FilterType filterType, GlFilter newFilter) {
        // Only a wrapper around a FilterIntensity has an adjustable strength. For example, if
        // filterItem holds -1 and the new filter defaults to 0.8, filterItem becomes 0.8, and a
        // later filter then receives 0.8 instead of its own default.
        if (newFilter instanceof GlFilterWrapper && ((GlFilterWrapper) newFilter).getWrappedFilter() instanceof FilterIntensity) {
            filterIntensity = (FilterIntensity) ((GlFilterWrapper) newFilter).getWrappedFilter();
            // -1 means the strength has not been chosen yet, so the filter's default is taken over
            if (filterItem.getStrength() == -1) {
                filterItem.setStrength(filterIntensity.getStrength());
            } else {
                filterIntensity.setStrength(filterItem.getStrength());
            }
        } else {
            filterIntensity = null;
        }
    }


    protected void getProgressDialog() {
        // Rebuilds the player paused, with the seek flag set for PlayerCallback.
        reloadPlayer(true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        savePlayerState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A player dropped by share or finish is rebuilt here before restorePlayer resumes it and
        // seeks to the saved clip and time.
        if (project != null && playerView == null) {
            getProgressDialog();
        }
        restorePlayer();
        Logger.log("onRESUME");
        // The pending export runs once: the flag is cleared first, then the same export steps as
        // in onShareClicked follow.
        if (exportHolder != null && exportHolder.isPendingExport()) {
            exportHolder.setPendingExport(false);
            savePlayerState();
            ShareHelper.startExport(this, project.getId(), selectedTheme, selectedFilter, filterIntensity != null ? filterIntensity.getStrength() : 1);
            forceNoteStateNotSaved();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exportHolder.detachView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is hidden during the configuration change, and ShowPlayerRunnable is posted
        // 100 ms later.
        if (playerView != null) {
            playerView.setVisibility(View.INVISIBLE);
            playerView.postDelayed(new ShowPlayerRunnable(this), 100);
        }
    }

    @Override
    public void finish() {
        // Removes the player view before finishing.
        forceNoteStateNotSaved();
        super.finish();
    }

    @Override
    public void onTabChanged(int selectedTabIndex) {
        // Acts only for themes that use resources: the filters tab previews the NORMAL filter, the
        // themes tab the selected filter.
        if (!selectedTheme.usesResources()) return;
        if (selectedTabIndex == 0 && selectedTheme.usesResources()) {
            applyFilter(FilterType.NORMAL);
        } else if (selectedTabIndex == 1 && selectedTheme.usesResources()) {
            applyFilter(selectedFilter);
        }
    }

    @Override
    public void onKeepScreenOn(int timeElapsed) {
        // Keeps the screen on while playback runs and hides the fullscreen bar; onPlaybackStopped
        // clears the flag and shows the bar again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isSettingsPanelHidden()) {
            fullscreenBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaybackProgress(int totalTime, int currentTime, boolean applyDayNight) {
    }

    void applyFilterToPlayer(FilterType filterType) {
        try {
            // Sets the filter on the foreground and transition layers, then refreshes them; errors
            // are only logged.
            playerView.setForegroundFilter(filterType);
            playerView.setTransitionFilter(filterType);
            playerView.refreshLayers();
        } catch (Exception e) {
            Logger.debug("updateVideoLayersUsingFilter failed! Filter: %s", filterType.name());
            Logger.logException(e);
        }
    }

    @Override
    public void onPlayerPaused() {
    }

    @Override
    public void onPlaybackStopped() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isSettingsPanelHidden()) {
            syncFullscreenSeekBar();
            fullscreenBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerReady() {
    }

    public void onPlaybackIdle() {
    }

    private void syncFullscreenSeekBar() {
        fullscreenSeekBar.setProgress(playerView.getAbsolutePercentTime());
        updateFullscreenTimeLabels();
    }

    final void updateFullscreenTimeLabels() {
        fullscreenTimeLeftTextView.setText(TimeFormatter.format(playerView.getAbsoluteCurrentTime()));
        // Left shows elapsed time, right the remaining time; with a duration of 60000 and a
        // current time of 15000, the right label formats 45000.
        fullscreenTimeRightTextView.setText(TimeFormatter.format(project.getDuration() - playerView.getAbsoluteCurrentTime()));
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Logger.log("facebook requestCode " + requestCode + " ; resultCode " + responseCode + " ; data " + intent);
    }
}
