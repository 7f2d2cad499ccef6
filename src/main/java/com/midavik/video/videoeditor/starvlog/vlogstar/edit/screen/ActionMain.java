package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.app.Activity;

import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.AdsUtility;

/**
 * What the screens ask of the ad library: loading its data at start, its full-screen ads and the
 * more-apps dialog on back. There is no ad network here, so no ad is ever loaded or shown.
 */
public final class ActionMain {

    private ActionMain() {
    }

    /**
     * Loads the ad library's data for the activity; ActionMainAdsListener then loads the ads.
     */
    public static void startApp(Activity activity) {
        AdsUtility.loadData(activity, new ActionMainAdsListener(activity));
    }

    /**
     * Would load the activity's ads once the data is there; with no ad network there are none.
     */
    static void loadAds(Activity activity) {
    }

    /**
     * Would show a full-screen ad on opening the album; with no ad network there is none, and the
     * album opens as it is.
     */
    public static void runFullAdsAlbum(Activity activity) {
    }

    /**
     * Shows the more-apps dialog; closing it finishes the activity.
     */
    public static void onBackPress(Activity activity) {
        MoreAppDialog.showDialog(activity, 0, new MoreAppFinishListener(activity));
    }
}
