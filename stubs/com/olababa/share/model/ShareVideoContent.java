// Stand-in for the share SDK's ShareVideoContent (com.olababa.share), which is not available
// here: it only holds the video to share, built with the SDK's builder ShareVideoContent.a.
package com.olababa.share.model;

public final class ShareVideoContent {

    private final ShareVideo video;

    private ShareVideoContent(a builder) {
        this.video = builder.video;
    }

    public ShareVideo getVideo() {
        return video;
    }

    /**
     * The builder: a(ShareVideo) sets the video, a() builds.
     */
    public static final class a {
        private ShareVideo video;

        public a a(ShareVideo video) {
            this.video = video;
            return this;
        }

        public ShareVideoContent a() {
            return new ShareVideoContent(this);
        }
    }
}
