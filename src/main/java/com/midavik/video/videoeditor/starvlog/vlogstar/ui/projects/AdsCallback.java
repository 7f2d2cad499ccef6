/*
 * Only writes each ad-library callback for the projects screen to the error log under the
 * activity's tag. None of these callbacks changes screen, ad or update state, and onDataLoaded
 * does nothing.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.app.Activity;
import android.util.Log;

import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.AdsUtility;

import java.util.ArrayList;

class AdsCallback {

    final ProjectsActivity activity;

    AdsCallback(ProjectsActivity activity) {
        this.activity = activity;
    }

    public void loadMainScreenParam() {
        Log.e(ProjectsActivity.TAG, "loadMainScreenParam: ");
    }

    public void changeScreen(Activity currentActivity, String mainScreenKey, boolean showAd) {
        Log.e(ProjectsActivity.TAG, "changeScreen: ");
    }

    public void onMoreAppLoaded(ArrayList<AdsUtility.MoreAppModel> moreAppModelList) {
        // An empty list logs only the prefix, so get(0) is reached only when at least one model
        // exists.
        Log.e(ProjectsActivity.TAG, "onMoreAppLoaded: " + (moreAppModelList.isEmpty() ? "" : moreAppModelList.get(0).getName()));
    }

    public void showUpdateScreen(AdsUtility.UpdatedModel model) {
        Log.e(ProjectsActivity.TAG, "showUpdateScreen: ");
    }

    public void onDataLoaded() {

    }
}
