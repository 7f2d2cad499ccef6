/*
 * Receives AdsUtility callbacks for the main screen. Three of the callbacks only log. onDataLoaded
 * triggers ActionMain.loadAds, and onMoreAppLoaded hands the promoted-app list to MoreAppDialog's
 * static store so that a later dialog can show it.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.app.Activity;
import android.util.Log;

import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.AdsUtility;

import java.util.ArrayList;

final class ActionMainAdsListener implements AdsUtility.OnAdsUtilListener {
    final Activity activity;

    ActionMainAdsListener(Activity activity) {

        this.activity = activity;
    }

    @Override
    public void loadMainScreenParam() {
        Log.e("ABC", "loadMainScreenParam: " );
    }

    @Override
    public void changeScreen(Activity activity, String username, boolean isAlbum) {
        Log.e("ABC", "changeScreen: " );
    }

    @Override
    public void onDataLoaded() {
        Log.e("ABC", "onDataLoaded: " );
        // Ads are loaded only after the ad data has arrived, using the activity given at
        // construction.
        ActionMain.loadAds(activity);
    }

    @Override
    public void onMoreAppLoaded(ArrayList<AdsUtility.MoreAppModel> mMoreAppModelArrayList) {
        // An empty list logs an empty name instead of calling get(0).
        Log.e("ABC", "onMoreAppLoaded: " + (mMoreAppModelArrayList.isEmpty() ? "" : mMoreAppModelArrayList.get(0).getName()));
        // The dialog keeps its own copy, so later changes to this list do not reach it.
        MoreAppDialog.setMoreAppModelArrayList(activity, mMoreAppModelArrayList);
    }

    @Override
    public void showUpdateScreen(AdsUtility.UpdatedModel model) {
        Log.e("ABC", "showUpdateScreen: " );
    }
}
