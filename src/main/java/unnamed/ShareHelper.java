package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.TermsAndConditionsActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.TermsOfUseActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo.EditVideoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy.PrivacyPolicyActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo.PromoActivity;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.save.SaveVideoActivity;

/**
 * Starts the screens and pages the app hands a project or the user over to: the editor, the
 * export screen, the promo screen, the app's store and settings pages, and the terms pages.
 */
public class ShareHelper {

    private ShareHelper() {
    }

    /**
     * Opens the editor on project projectId; 0 makes a new, empty project. exit tells the editor
     * that no projects screen waits behind it.
     */
    public static void openProject(Context context, int projectId, boolean exit) {
        Intent intent = new Intent(context, EditVideoActivity.class);
        intent.putExtra(EditVideoActivity.EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EditVideoActivity.EXTRA_EXIT, exit);
        context.startActivity(intent);
    }

    /**
     * Opens the editor on the active project of VideoProjectScope, which must be set.
     */
    public static void openEditor(Context context) {
        openProject(context, VideoProjectScope.getInstance().getActiveProject(context).getId(), false);
    }

    /**
     * Opens the export screen for project projectId with the theme, filter and filter strength to
     * render it with.
     */
    public static void exportVideo(Context context, int projectId, EffectType theme, FilterType filter,
                                   float filterStrength) {
        context.startActivity(SaveVideoActivity.createIntent(context, projectId, theme, filter, filterStrength));
    }

    /**
     * The same as exportVideo.
     */
    public static void startExport(Context context, int projectId, EffectType theme, FilterType filter,
                                   float filterStrength) {
        exportVideo(context, projectId, theme, filter, filterStrength);
    }

    /**
     * Opens the system settings page of the app, where the user grants its permissions.
     */
    public static void openPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Opens the app's page in the store, where its updates are.
     */
    public static void openStorePage(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /**
     * Shows url, a page among the app's assets (file:///android_asset/...), under title in the
     * app's own page viewer: a file:// link may not leave the app.
     */
    public static void openUrl(Context context, String title, String url) {
        openHtmlPage(context, title, url.substring("file:///android_asset/".length()));
    }

    /**
     * Opens the promo screen, where pro is bought.
     */
    public static void openUnlockPro(Context context) {
        context.startActivity(PromoActivity.createIntent(context));
    }

    /**
     * The same as openUnlockPro: the promo screen is the app's store.
     */
    public static void openStore(Context context) {
        openUnlockPro(context);
    }

    /**
     * Shows the asset page fileName under title.
     */
    public static void openHtmlPage(Context context, String title, String fileName) {
        context.startActivity(TermsOfUseActivity.createIntent(context, title, fileName));
    }

    /**
     * Opens the page linking the terms of use and the privacy policy.
     */
    public static void openTermsOfUse(Context context) {
        context.startActivity(TermsAndConditionsActivity.newIntent(context));
    }

    public static void openPrivacyPolicy(Context context) {
        context.startActivity(PrivacyPolicyActivity.createIntent(context));
    }

    /**
     * Lets the user share the app's store link through an app they pick.
     */
    public static void shareVideo(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }
}
