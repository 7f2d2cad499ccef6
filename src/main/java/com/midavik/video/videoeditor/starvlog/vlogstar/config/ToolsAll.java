package com.midavik.video.videoeditor.starvlog.vlogstar.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.midavik.video.videoeditor.starvlog.vlogstar.edit.feedback.FeedbackDialog2;

/**
 * Resource lookups by name, for the screens and dialogs that find their layouts, views, strings
 * and icons that way, and the store and feedback links they open.
 */
public final class ToolsAll {

    private ToolsAll() {
    }

    /**
     * The id of the app's resource of the type with the name, 0 when there is none.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int findViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getIdString(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getIdMipmap(Context context, String name) {
        return getId(context, name, "mipmap");
    }

    /**
     * Offers the mail apps a message to email with body as its text. context may be the
     * application's, so the chooser starts in a new task.
     */
    public static void sendFeedBack(Context context, String email, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(getIdString(context, "feedback_subject")));
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, context.getString(getIdString(context, "send_feedback")));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Shows the dialog where the user writes feedback that is then emailed.
     */
    public static void showEmailFeedback(Activity activity) {
        new FeedbackDialog2(activity).show();
    }

    /**
     * Opens this app's page in the store.
     */
    public static void gotoMarket(Context context) {
        launchToMarketAppPro(context, context.getPackageName());
    }

    /**
     * Opens the store page of the package: in the store app, or on the store's web site when no
     * store app is there.
     */
    public static void launchToMarketAppPro(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
