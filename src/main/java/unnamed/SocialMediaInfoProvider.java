/*
 * Lazily creates one shared provider and, on first request, one SocialMediaInfo backed by the
 * app's private "social_media" preferences; both getters are synchronized, so concurrent first
 * calls build only one of each.
 */
package unnamed;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SocialMediaInfo;

/**
 * Gives the app's one SocialMediaInfo, kept in preferences of its own.
 */
public class SocialMediaInfoProvider {

    private static final String PREFS_NAME = "social_media";

    private static SocialMediaInfoProvider instance;

    private SocialMediaInfo socialMediaInfo;

    private SocialMediaInfoProvider() {
    }

    public static synchronized SocialMediaInfoProvider getInstance() {
        if (instance == null) {
            instance = new SocialMediaInfoProvider();
        }
        return instance;
    }

    public synchronized SocialMediaInfo getSocialMediaInfo() {
        // VlogStarApp's instance must exist by the first call, since the preferences are opened
        // through it; later calls return the same object.
        if (socialMediaInfo == null) {
            socialMediaInfo = new SocialMediaInfo(VlogStarApp.getInstance()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return socialMediaInfo;
    }
}
