/*
 * Starts sharing an exported video file with other apps, chosen by an integer app id or by a
 * package name. shareToTarget turns an id into a share dialog, an unavailable-app dialog, an
 * upload intent or an email chooser. Other entry points send the file to the first matching
 * installed package, or open an app's launcher activity. File URIs come from FileProvider on API
 * 24 and up and from Uri.fromFile below that. shareFile on older versions, and launchPackage
 * whenever it is given a file, run a media scan first and carry on in ActivityScanListener or
 * ContextScanListener. getPackageNames and getAppName map ids to package lists and display names.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.text.Html;

import com.olababa.share.model.ShareVideo;
import com.olababa.share.model.ShareVideoContent;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareIntentHelper {

    /**
     * Returns the first package in the id's list; for example, id 1 gives the first of its two
     * packages. Ids without a list give null.
     */
    public static String getPrimaryPackage(final int appId) {
        String[] packageList = getPackageNames(appId);
        String packageName = null;
        if (packageList != null && packageList.length > 0) {
            packageName = packageList[0];
        }
        return packageName;
    }

    /**
     * fileName fills both the dialog message and the progress text, and path is handed to
     * ShareConfirmListener.
     */
    public static void showConfirmDialog(final Activity activity, final String fileName, final String path) {
        String message = activity.getString(R.string.message_save_shareto_yt, fileName);
        DialogHelper.showDialogFull(activity, message,
                R.string.button_text_ok, android.R.string.cancel,
                activity.getString(R.string.message_progress_shareto_yt, fileName), true,
                new ShareConfirmListener(activity, path));
    }

    /**
     * Id 1 builds a share dialog, id 2 only shows an unavailable message with an
     * OpenStoreListener, id 3 sends the file to the upload intent, and id 4 opens the email
     * chooser. For id 4 the rate dialog appears only when a chooser was started. Any other id does
     * nothing, and caption is passed on only for id 1.
     */
    public static void shareToTarget(final Activity activity, final int appId, final String filePath, final String caption) {
        switch (appId) {
            case 1:
                shareVideoContent(activity, filePath, caption);
                break;
            case 2:
                DialogHelper.createDialogWithButtonsRes(activity, R.string.snapchat_unavailable_title,
                        R.string.snapchat_unavailable_message,
                        new OpenStoreListener(activity));
                break;
            case 3:
                shareFile(activity, filePath);
                break;
            case 4:
                if (shareViaEmail(activity, filePath)) {
                    DialogHelper.showRateDialog(activity);
                }
                break;
        }
    }

    /**
     * context must be an Activity, because the dialog object is built from a cast. The URI goes
     * into the share content through the library's model classes. When the dialog's first call
     * with AUTOMATIC returns false, showNoShareAppDialog is shown instead.
     */
    private static void shareVideoContent(Context context, String fbMediaPath, String caption) {
        Uri uri;
        // From API 24 (N) a plain file URI cannot be handed to another app, so a FileProvider
        // content URI is used there; the authority must match a provider declared by the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.midavik.video.videoeditor.starvlog.vlogstar.provider", new File(fbMediaPath));
        } else {
            uri = Uri.fromFile(new File(fbMediaPath));
        }

        ShareVideo.a videoBuilder = new ShareVideo.a();
        videoBuilder.a(uri);
        final ShareVideo shareVideo = videoBuilder.a();
        ShareVideoContent.a contentBuilder = new ShareVideoContent.a();
        contentBuilder.a(shareVideo);
        final ShareVideoContent content = contentBuilder.a();

        com.olababa.share.widget.j shareDialog = new com.olababa.share.widget.j((Activity)context);
        if (shareDialog.a(content, com.olababa.share.widget.j.c.AUTOMATIC)) {
            shareDialog.b(content, com.olababa.share.widget.j.c.AUTOMATIC);
        } else {
            showNoShareAppDialog(context);
        }
    }

    /**
     * Ids 2 and 4, and any id not listed, return null.
     */
    public static String[] getPackageNames(final int appId) {
        switch (appId) {
            case 3:
                return new String[] {"com.olatrump.android.youtube"};
            case 1:
                return new String[] {"com.olababa.katana", "com.olababa.lite"};
            case 0:
                return new String[] {"com.instagram.android"};
            case 6:
                return new String[] {"com.snapchat.android"};
            case 5:
                return new String[] {"com.vimeo.android.videoapp"};
            case 8:
                return new String[] {"com.olababa.orca"};
            case 7:
                return new String[] {"com.zhiliaoapp.musically"};
        }
        return null;
    }

    public static String getAppName(final Context context, final int appId) {
        // -1 remains for ids without a name, which makes the method return null.
        int resId = -1;

        switch (appId) {
            case 3:
                resId = R.string.name_shareapp_youtube;
                break;
            case 1:
                resId = R.string.name_shareapp_facebook;
                break;
            case 0:
                resId = R.string.name_shareapp_instagram;
                break;
            case 6:
                resId = R.string.name_shareapp_snapchat;
                break;
            case 5:
                resId = R.string.name_shareapp_vimeo;
                break;
            case 8:
                resId = R.string.name_shareapp_messenger;
                break;
            case 7:
                resId = R.string.name_shareapp_tiktok;
                break;
        }

        if (resId >= 0) {
            return context.getString(resId);
        }
        return null;
    }

    /**
     * An app counts only if it is installed and enabled. Any lookup failure, such as a missing
     * package, is swallowed and treated as not installed, and an empty array gives false.
     */
    public static boolean isAnyInstalled(final Context context, final String[] packageNames) {
        for (String packageName : packageNames) {
            boolean isEnabled = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                isEnabled = applicationInfo.enabled;
            } catch (Exception ignore) {
            }
            if (isEnabled) {
                return true;
            }
        }
        return false;
    }

    public static void shareToInstagram(final Activity activity, final String filePath, final String caption) {
        shareToFirstMatch(activity, getPackageNames(0), filePath, caption, false);
    }

    /**
     * Shows a no-app dialog and returns false when no app handles mailto; otherwise it starts a
     * chooser and returns true.
     */
    public static boolean sendEmail(final Context context, final String title, final String emailAddress, final String subject, final String bodyText, final String filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.midavik.video.videoeditor.starvlog.vlogstar.provider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }

        // The mailto SENDTO intent only discovers email apps. Each app found is then sent an
        // explicit ACTION_SEND so the file can travel as EXTRA_STREAM.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        Uri fixUri = Uri.parse("mailto:");
        emailIntent.setData(fixUri);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(emailIntent, 0);
        boolean resolved;
        if (activities.size() == 0) {
            DialogHelper.createDialogWithMessage(context,
                    context.getString(R.string.no_app_message, context.getString(R.string.name_shareapp_email)),
                    null);
            resolved = false;
        } else {
            List<LabeledIntent> intentList = new ArrayList<>();
            Iterator iter = activities.iterator();
            while (iter.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) iter.next();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("*/*");
                // Grants each target app read access to the file URI it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                intent.setComponent(component);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText));
                // Carries the app's own label and icon so that the chooser can display them.
                LabeledIntent labeledIntent = new LabeledIntent(intent, resolveInfo.activityInfo.packageName,
                        resolveInfo.loadLabel(packageManager),
                        resolveInfo.icon);
                intentList.add(labeledIntent);
            }

            // The last candidate becomes the chooser's main intent, the rest are offered as extra choices
            Intent chooserIntent = Intent.createChooser((Intent) intentList.remove(intentList.size() - 1), title);
            // With three mail apps, the third becomes the chooser's intent and the other two fill
            // this array; with one app the array is empty.
            Parcelable[] parcelableArray = new LabeledIntent[intentList.size()];
            parcelableArray = intentList.toArray(parcelableArray);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelableArray);
            context.startActivity(chooserIntent);

            resolved = true;
        }

        Logger.log("startEmailIntent[isEmailEnabled=%s; fileUri=%s]", resolved, uri);
        return resolved;
    }

    /**
     * From API 24 the content URI goes straight to the upload intent. Below that, the file is
     * scanned first and ActivityScanListener continues with the URI the scan returns.
     */
    private static void shareFile(final Activity activity, final String filePath) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(activity, "com.midavik.video.videoeditor.starvlog.vlogstar.provider", new File(filePath));
            ShareIntentHelper.uploadToYoutubeInternal(activity, fileUri);
        } else {
            MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, new ActivityScanListener(activity));
        }
    }

    /**
     * If nothing resolves the upload action, a no-app dialog is shown and nothing is launched.
     * Resolution is checked using only the action and type, before the file URI is set. setFlags
     * replaces every flag with the read grant.
     */
    static void uploadToYoutubeInternal(final Activity activity, final Uri fileUri) {
        final String action = "com.olatrump.android.youtube.intent.action.UPLOAD";
        final String type = "video/*";
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(type);

        ComponentName name = intent.resolveActivity(activity.getPackageManager());
        if (name == null) {
            DialogHelper.showDialogDefault(activity, activity.getString(R.string.no_app_message, activity.getString(R.string.name_shareapp_youtube)), activity.getString(R.string.no_app_action_youtube), null);
            return;
        }

        // The rate dialog call, with its flag false, comes before the launch.
        DialogHelper.showRateDialogOptional(activity, false);

        try {
            intent.setData(fileUri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }

    /**
     * NEW_TASK is needed because context may not be an Activity, as with the one
     * ContextScanListener holds. A failed launch goes to ErrorReporter instead of being thrown.
     */
    static void launchActivityInternal(final Context context, final ResolveInfo resolveInfo) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

            int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;

            intent.setFlags(flags);
            intent.setComponent(name);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Tries the store's market scheme first, and opens the store's web page when no app handles
     * that scheme.
     */
    public static void openMarket(final Activity activity, final String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Uses the fixed share subject and body strings. The result comes from sendEmail and is true
     * only when a chooser was started.
     */
    private static boolean shareViaEmail(final Context context, final String filePath) {
        Logger.log("shareViaEmail");

        String filePara = "";
        String emailSub = context.getString(R.string.share_email_sub);
        String emailText = context.getString(R.string.share_email_text);

        return ShareIntentHelper.sendEmail(context,
                context.getString(R.string.label_shareapp_email),
                filePara,
                emailSub,
                emailText,
                filePath);
    }

    public static void showNoShareAppDialog(Context context) {
        DialogHelper.createDialogWithButtonsRes(context, R.string.title_share_fail, R.string.text_share_fail, null);
    }

    public static void shareToMessenger(final Activity activity, final String filePath, final String caption) {
        shareToFirstMatch(activity, getPackageNames(8), filePath, caption, false);
    }

    /**
     * Only shows a dialog; the file path and description are handed to ShareAfterConfirmListener.
     */
    public static void shareToMusically(Context context, String filePath, String description) {
        String appName = context.getString(R.string.name_shareapp_tiktok);
        DialogHelper.showDialogDefault(context,
                context.getString(R.string.tiktok_unavailable_title, appName),
                context.getString(R.string.tiktok_unavailable_message, appName),
                new ShareAfterConfirmListener(context, filePath, description));
    }

    /**
     * Always uses a FileProvider URI, whatever the API level. Launches the first ACTION_SEND
     * handler whose package is in appPackages, in the order queryIntentActivities returns them,
     * and returns true. With no match nothing starts and the method returns false.
     */
    private static boolean shareToFirstMatch(final Activity activity, final String[] appPackages, final String filePath, final String caption, final boolean rateDialogEnabled) {
        boolean result = false;

        Uri fileUri = FileProvider.getUriForFile(activity, "com.midavik.video.videoeditor.starvlog.vlogstar.provider", new File(filePath));
        String contentType = "video/mp4";
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);

        if (caption != null) {
            intent.putExtra(Intent.EXTRA_TEXT, caption);
        }

        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        for (final ResolveInfo resolveInfo : resolveInfoList) {
            if (containsPackage(resolveInfo.activityInfo.packageName, appPackages)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // The launcher category and task flags are added only after a match, so they play
                // no part in the query above.
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(componentName);

                activity.startActivity(intent);

                // Both callers in this file pass false for rateDialogEnabled.
                DialogHelper.showRateDialogOptional(activity, rateDialogEnabled);

                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Checks for an exact string match; an empty array gives false.
     */
    private static boolean containsPackage(final String packageName, final String[] appPackages) {
        boolean found = false;

        for (String candidate : appPackages) {
            if (packageName.equals(candidate)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Searches every launcher activity for one in packageName. Returns true as soon as one is
     * found, even when the launch still waits on a media scan; false means the package has no
     * launcher activity.
     */
    public static boolean launchPackage(final Context context, final String packageName, final String filePath, final String caption) {
        final String category = Intent.CATEGORY_LAUNCHER;
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(category);

        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        boolean resolved = false;
        for (final ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                resolved = true;
                // With a file, the scan starts first and ContextScanListener opens the app only
                // once the scan completes. Without a file, the app opens at once.
                if (filePath != null) {
                    MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new ContextScanListener(context, resolveInfo));
                } else {
                    launchActivityInternal(context, resolveInfo);
                }
                break;
            }
        }

        return resolved;
    }
}
