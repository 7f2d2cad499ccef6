package com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The ad library's data: the list of the maker's other apps and the news of a newer version. Both
 * come from a server that can't be had here, so the more-apps list stays empty and no update is
 * known: loading only tells the listener that it is done.
 */
public final class AdsUtility {

    private AdsUtility() {
    }

    /**
     * Loads the data and tells the listener when it is there.
     */
    public static void loadData(Context context, OnAdsUtilListener listener) {
        listener.onDataLoaded();
    }

    /**
     * Told of the loaded data and of the ad library's screens.
     */
    public interface OnAdsUtilListener {

        void loadMainScreenParam();

        void changeScreen(Activity activity, String username, boolean isAlbum);

        void onDataLoaded();

        /**
         * The more-apps list; called only with a list that has entries.
         */
        void onMoreAppLoaded(ArrayList<MoreAppModel> mMoreAppModelArrayList);

        void showUpdateScreen(UpdatedModel model);
    }

    /**
     * One of the maker's other apps, as the more-apps dialog shows it. Rate and download count
     * are display text; icon and cover are image URLs.
     */
    public static class MoreAppModel {
        private final String name;
        private final String info;
        private final String rate;
        private final String download;
        private final String icon;
        private final String cover;
        private final String packagename;

        public MoreAppModel(String name, String info, String rate, String download, String icon,
                            String cover, String packagename) {
            this.name = name;
            this.info = info;
            this.rate = rate;
            this.download = download;
            this.icon = icon;
            this.cover = cover;
            this.packagename = packagename;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getRate() {
            return rate;
        }

        public String getDownload() {
            return download;
        }

        public String getIcon() {
            return icon;
        }

        public String getCover() {
            return cover;
        }

        public String getPackagename() {
            return packagename;
        }
    }

    /**
     * The latest version as the update server tells of it: its version code, whether the update
     * is live (status 1), whether it is forced, its description and its store URL.
     */
    public static class UpdatedModel {
        private final int versionCode;
        private final int status;
        private final boolean force;
        private final String des;
        private final String url;

        public UpdatedModel(int versionCode, int status, boolean force, String des, String url) {
            this.versionCode = versionCode;
            this.status = status;
            this.force = force;
            this.des = des;
            this.url = url;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public int getStatus() {
            return status;
        }

        public boolean isForce() {
            return force;
        }

        public String getDes() {
            return des;
        }

        public String getUrl() {
            return url;
        }
    }
}
