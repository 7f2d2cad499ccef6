/*
 * Export and share screen for one video project. onCreate reads the project id, theme, filter and
 * filter strength from the extras that createIntent writes. It then binds views, fills the option
 * lists and the share-target grid, attaches itself to SavePresenter and asks it to load the
 * project. From then on the presenter drives the screen through the SaveView callbacks here: the
 * progress dialog, share intents and dialogs, option selections and locking of the controls. Grid
 * taps and button clicks call back into the presenter. Two scroll containers act as a main page
 * and a settings page and are swapped in place.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.save;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ConfigAdsLib;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.GifExportSettingsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.AdProgressDialog;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.RatePrompt;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.SnapchatLoginDialog;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.social.vimeo.VimeoDialogFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.EffectType;
import unnamed.FilterType;
import unnamed.Logger;
import unnamed.ShareIntentHelper;

public class SaveVideoActivity extends BaseActivity implements SavePresenter.SaveView {

    CollapsableListView resolutionOptions;
    CollapsableListView frameRateOptions;
    CollapsableListView storyCutOptions;
    CollapsableListView removeWatermarkList;
    ExpandableHeightGridView appsGrid;
    ScrollView mainContainer;
    ScrollView settingsContainer;
    CollapsableListView settingsLinkList;
    TextView pageTitle;
    ImageView titleBackButton;
    ImageView titleCloseButton;
    View gallerySaveButton;

    /**
     * Created with the activity and attached to it in onCreate.
     */
    SavePresenter presenter = new SavePresenter();
    private ShareTargetAdapter adapter;
    /**
     * Grid positions handed to the adapter's setSelectedItems whenever a timed story cut, meaning
     * any option after the first, is chosen; choosing the first option hands null instead.
     */
    private final List<Integer> allowedItems = Arrays.asList(0, 4, 5, 6, 7, 8);
    /**
     * Grid position given to adapter.setSelectedPosition at creation. A tap there, unless the
     * adapter reports it as selected, calls applyToolbarReverse(false).
     */
    private final int adItemPosition = 8;
    private AdProgressDialog progressDialog;
    private EffectType theme;
    private float filterStrength;
    private FilterType filter;

    public SaveVideoActivity() {
        new ActivityRef(this);
    }

    /**
     * The main page counts as visible only when its container is VISIBLE; back navigation uses
     * this to tell which page is showing.
     */
    private boolean isMainVisible() {
        return mainContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Transitions start on both containers before their visibility changes, so the swap is
     * animated. The back button becomes INVISIBLE, so it keeps its space in the title bar.
     */
    private void showMainPage() {
        beginDelayedTransition(settingsContainer);
        beginDelayedTransition(mainContainer);
        pageTitle.setText(R.string.title_save_activity);
        titleBackButton.setVisibility(View.INVISIBLE);
        titleCloseButton.setVisibility(View.VISIBLE);
        settingsContainer.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showMainPage: settings shown, main hidden, back button visible and close button
     * invisible.
     */
    private void showSettingsPage() {
        beginDelayedTransition(mainContainer);
        beginDelayedTransition(settingsContainer);
        pageTitle.setText(R.string.button_settings);
        titleBackButton.setVisibility(View.VISIBLE);
        titleCloseButton.setVisibility(View.INVISIBLE);
        settingsContainer.setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.GONE);
    }

    @Override
    public void notifyShareThree(VideoProject project, String filePath) {
        SnapchatLoginDialog.newInstance(project)
                .show(getSupportFragmentManager(), "dlg");
    }

    @Override
    public void notifyShareFour(VideoProject project, String filePath) {
        // The export path is stored on the project before the upload dialog, which receives only
        // the path, is shown.
        project.setFile(filePath);
        VimeoDialogFragment.newInstance(filePath)
                .show(getSupportFragmentManager(), "dlg");
    }

    @Override
    public void notifyShareFive(VideoProject project, String filePath) {
        ShareIntentHelper.shareToMessenger(this, filePath, "");
    }

    @Override
    public void showProgress() {
        showProgress(R.string.dialog_exporting);
    }

    @Override
    public void onExportError(final int id) {
        String appName = ShareIntentHelper.getAppName(this, id);
        String title = getString(R.string.upload_error_title, appName);
        String message = getString(R.string.upload_error_desc, appName);
        // The retry button rechecks share permissions for the same target id, so the share flow
        // restarts for that app.
        DialogHelper.showDialogDefault(this, title, message,
                (dialog, which) -> presenter.checkSharePermissions(id));
    }

    @Override
    public void setFrameRate(int position) {
        // Selects the index in the resolution list: 0 is 1080p, 1 is 720p, 2 is 360p.
        resolutionOptions.setSelectedItemPosition(position);
    }

    @Override
    public void setBitrate(int position) {
        // Selects the index in the frame-rate list: 0 is 30 fps, 1 is 60 fps.
        frameRateOptions.setSelectedItemPosition(position);
    }

    @Override
    public void showUpgradePrompt() {
        // Disables the 1080p row, which then shows its secondary text and ignores taps. A
        // selection already on that row is left as it is.
        resolutionOptions.disableItem(0);
    }

    @Override
    public void showPermissionRequest(int id) {
        ShareIntentHelper.showConfirmDialog(this, ShareIntentHelper.getAppName(this, id), ShareIntentHelper.getPrimaryPackage(id));
    }

    @Override
    public void setTitleRes(int titleRes) {
        // Replaces the watermark list with a single entry and selects it, which also collapses the
        // list.
        removeWatermarkList.setItems(Collections.singletonList(getString(titleRes)));
    }

    @Override
    public void openCameraRoll() {
        DialogHelper.createDialogWithButtonsRes(this, R.string.dialog_watermark_title, R.string.dialog_watermark_body,
                (dialog, which) -> DialogHelper.showRateDialog(this));
    }

    @Override
    public void showConsentPrompt() {
        RatePrompt.showRatePrompt(this);
    }

    @Override
    public int getQualityIndex() {
        // Read from the resolution list, so the value is 0 to 2.
        return resolutionOptions.getSelectedItemPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one notifyGifSaved uses for the GIF settings screen; the returned
        // settings start GIF encoding.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            GifExportSettingsActivity.GifSettings settings =
                    (GifExportSettingsActivity.GifSettings) data.getSerializableExtra("key_gifsettings");
            presenter.startGifEncode(settings);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the settings page returns to the main page; the activity closes normally only
        // from the main page.
        if (!isMainVisible()) {
            showMainPage();
        } else {
            super.onBackPressed();
        }
    }

    void onClickCancel() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        loadNativeAds();

        // Views exist only after setContentView, and this bind fills every view field used below.
        ButterKnife.bind(this);
        setupEnterTransition();
        // A missing id defaults to 0 and a missing strength to 1.0; theme and filter are null when
        // absent.
        int id = getIntent().getIntExtra("video_id", 0);
        theme = (EffectType) getIntent().getSerializableExtra("video_theme_key");
        filter = (FilterType) getIntent().getSerializableExtra("video_filter_key");
        filterStrength = getIntent().getFloatExtra("video_filter_strength_key", 1.0f);
        adapter = new ShareTargetAdapter(this);
        adapter.setSelectedPosition(adItemPosition);
        appsGrid.setAdapter(adapter);
        appsGrid.setExpanded(true);
        // A tap on a position the adapter reports as selected only shows an unavailable-feature
        // dialog. Each other position from 0 to 8 starts one presenter action, and positions
        // beyond 8 do nothing.
        appsGrid.setOnItemClickListener((parent, view, position, id2) -> {
            if (adapter.isItemSelected(position)) {
                DialogHelper.showDialogDefault(this, getString(R.string.unavailable_feature), getString(R.string.upcoming_feature_msg), null);
                return;
            }
            switch (position) {
                case 0:
                    presenter.shareToMusically();
                    break;
                case 1:
                    presenter.shareToInstagram();
                    break;
                case 2:
                    presenter.openFeedbackDialog();
                    break;
                case 3:
                    presenter.shareBySocialApp();
                    break;
                case 4:
                    presenter.shareByEmail();
                    break;
                case 5:
                    presenter.shareToYouTube();
                    break;
                case 6:
                    presenter.shareToVimeo();
                    break;
                case 7:
                    presenter.shareByMessenger();
                    break;
                case 8:
                    presenter.applyToolbarReverse(false);
                    break;
                default:
                    break;
            }
        });
        // Row order fixes the indices used by setFrameRate and getQualityIndex.
        resolutionOptions.setItems(Arrays.asList("1080p",
                String.format("720p (%s)", getString(R.string.suggested_text)),
                "360p"));
        frameRateOptions.setItems(Arrays.asList(String.format("30 fps (%s)", getString(R.string.suggested_text)), "60 fps"));
        // Index 0 is the unlimited option and indices 1 to 6 are 10, 15, 20, 30, 45 and 60
        // seconds; getFrameRate and setQualityIndex use these indices.
        storyCutOptions.setItems(Arrays.asList(
                getString(R.string.story_cut_option_infinity),
                getString(R.string.story_cut_option_seconds, 10),
                getString(R.string.story_cut_option_seconds, 15),
                getString(R.string.story_cut_option_seconds, 20),
                getString(R.string.story_cut_option_seconds, 30),
                getString(R.string.story_cut_option_seconds, 45),
                getString(R.string.story_cut_option_seconds, 60)));
        removeWatermarkList.hideArrow();
        // The list's inflated root is the list itself, so this replaces the header's expand
        // toggle. A tap runs the consent check instead of opening the list.
        removeWatermarkList.setOnClickListener(v -> presenter.checkAndRequestConsent(SaveVideoActivity.this));
        settingsLinkList.setItems(Arrays.asList(getString(R.string.button_settings)));
        settingsLinkList.hideArrow();
        // Same replacement: the single-entry list acts as a link that opens the settings page.
        settingsLinkList.setOnClickListener(view -> showSettingsPage());
        settingsLinkList.showCollapsedHeader();
        // Set after setItems, so the initial selection of row 0 does not reach it. Any index above
        // 0 hands allowedItems to the adapter and index 0 hands null. A tap calls this twice with
        // the same index, which gives the same result.
        storyCutOptions.setOnItemSelectedListener((position, value) -> {
            adapter.setSelectedItems(position > 0 ? allowedItems : null);
            adapter.notifyDataSetChanged();
        });
        // Attaching first means any SaveView callback the presenter makes while initProject runs
        // has a target.
        presenter.attachView(this);
        presenter.initProject(id, theme, filter, filterStrength);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here triggers ProgressDismissListener, so an export that is still
        // running is cancelled before the activity goes away.
        hideProgress();
        super.onDestroy();
        if (presenter != null) {
            presenter.releaseConsentHelper();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshWatermarkUi();
            if (presenter.getConfirmed() && presenter.getShareEnabled()) {
                // The confirmed flag is reset before exportGif, so a later resume does not start
                // the export again.
                presenter.resetConfirmed();
                presenter.exportGif();
            }
        }
        Logger.log("resume");
    }

    void onSaveGalleryCLick() {
        if (presenter != null) {
            presenter.shareToCameraRoll();
        }
    }

    void onSettingsBackCLick() {
        showMainPage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // Settings are read back from the views every time the screen stops.
            presenter.readSettingsFromView();
        }
    }

    @Override
    public void showProjectError() {
        finish();
    }

    @Override
    public void prepareSave() {
        // The dialog's button leads to the same presenter call as grid position 8.
        DialogHelper.createDialogWithButtonsRes(this, R.string.dialog_saving, R.string.dialog_saving_desc,
                (dialog, which) -> presenter.applyToolbarReverse(false));
    }

    @Override
    public void lockControls() {
        // Paired with hideExportDialog, which re-enables the same two controls.
        appsGrid.setEnabled(false);
        gallerySaveButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was created or it is already closed. When it does dismiss,
        // the dismiss listener cancels the export.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideExportDialog() {
        appsGrid.setEnabled(true);
        gallerySaveButton.setEnabled(true);
    }

    @Override
    public int getBitrate() {
        // Read from the frame-rate list, so the value is 0 or 1.
        return frameRateOptions.getSelectedItemPosition();
    }

    @Override
    public int getFrameRate() {
        // Read from the story-cut list, so the value is 0 to 6.
        return storyCutOptions.getSelectedItemPosition();
    }

    public static Intent createIntent(Context context, int id, EffectType theme, FilterType filter, float filterStrength) {
        // Writes the extras under the same keys that onCreate reads.
        Intent intent = new Intent(context, SaveVideoActivity.class);
        intent.putExtra("video_id", id);
        intent.putExtra("video_theme_key", theme);
        intent.putExtra("video_filter_key", filter);
        intent.putExtra("video_filter_strength_key", filterStrength);
        return intent;
    }

    @Override
    public void resumeExport() {

    }

    @Override
    public void onExportDone() {
        DialogHelper.createDialogWithButtonsRes(this, R.string.dialog_watermark_saved_title,
                R.string.dialog_watermark_saved_body, null);
    }

    @Override
    public void showProgress(int resId) {
        // A new dialog is built on each call, and the field points to the latest one. Back and
        // outside taps cannot close it. Its cancel button does nothing itself, and any dismissal
        // cancels the export through ProgressDismissListener.
        progressDialog = new AdProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMaxValue(1);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.button_cancel),
                new NoopDialogClickListener(this));
        progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        progressDialog.setMessage(getContext().getString(resId));
        progressDialog.show();
    }

    @Override
    public void setExportProgress(int progress) {
        // Ignored until showProgress has created a dialog.
        if (progressDialog != null){
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void showGifProgress() {
        showProgress(R.string.dialog_gif_encoding);
    }

    @Override
    public void openSharePicker() {
        // Opens a chooser for a plain send intent with an empty recipient list, subject and text.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        String[] sTo = new String[0];
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sTo);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, "Send"));
    }

    @Override
    public void setQualityIndex(int value) {
        // Selects the index in the story-cut list, 0 to 6.
        storyCutOptions.setSelectedItemPosition(value);
    }

    @Override
    public void setWatermarkVisible(boolean value) {
        removeWatermarkList.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyShareTwo(VideoProject project, String filePath) {
        // The default hashtag is passed only when the project asks for it; otherwise null is
        // passed.
        ShareIntentHelper.shareToMusically(this, filePath, project.isAutoAddHashtag() ?
                getString(R.string.hashtag_default) : null);
    }

    @Override
    public void notifyShareOne(VideoProject project, String filePath) {
        ShareIntentHelper.shareToInstagram(this, filePath, project.isAutoAddHashtag() ?
                getString(R.string.hashtag_default) : null);
    }

    @Override
    public void onConsentResult(boolean value) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            DialogHelper.createDialogWithMessageRes(this, value ?
                    R.string.dialog_consent_success :
                    R.string.dialog_consent_fail, null);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onShareResult(int item, String filePath, String hashtags) {
        ShareIntentHelper.shareToTarget(this, item, filePath, hashtags);
    }

    @Override
    public void notifyGifSaved(String sourceFile, Point dstSize) {
        // Request code 1 routes the result to onActivityResult, which starts GIF encoding with the
        // returned settings; theme, filter and strength come from the launch extras.
        startActivityForResult(GifExportSettingsActivity.createIntent(this,
                dstSize.x, dstSize.y, sourceFile, theme, filter, filterStrength), 1);
    }

    private void loadNativeAds() {
        ConfigAdsLib.showNativeLib(this);
    }
}
