/*
 * Maps the three dialog buttons to activity actions: positive exports the project with its current
 * theme, filter and strength, negative shares the video, and neutral reports playback as idle.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogUtils;

import unnamed.ShareHelper;

class ExportDialogCallback implements DialogUtils.DialogActions {
    final ChooseStyleActivity activity;

    ExportDialogCallback(ChooseStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        // Player state is saved before the export starts.
        activity.savePlayerState();

        // Strength falls back to 1f when the activity has no filter intensity object.
        ShareHelper.exportVideo(
                activity,
                activity.project.getId(),
                activity.selectedTheme,
                activity.selectedFilter,
                activity.filterIntensity != null ? activity.filterIntensity.getStrength() : 1f
        );

        activity.forceNoteStateNotSaved();
    }

    @Override
    public void onNegative() {
        ShareHelper.shareVideo(activity);
    }

    @Override
    public void onNeutral() {
        activity.onPlaybackIdle();
    }
}
