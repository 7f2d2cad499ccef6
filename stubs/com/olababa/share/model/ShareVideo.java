// Stand-in for the share SDK's ShareVideo (com.olababa.share), which is not available here: it
// only holds the Uri of the video to share, built with the SDK's builder ShareVideo.a.
package com.olababa.share.model;

import android.net.Uri;

public final class ShareVideo {

    private final Uri localUrl;

    private ShareVideo(a builder) {
        this.localUrl = builder.localUrl;
    }

    public Uri getLocalUrl() {
        return localUrl;
    }

    /**
     * The builder: a(Uri) sets the video, a() builds.
     */
    public static final class a {
        private Uri localUrl;

        public a a(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo a() {
            return new ShareVideo(this);
        }
    }
}
