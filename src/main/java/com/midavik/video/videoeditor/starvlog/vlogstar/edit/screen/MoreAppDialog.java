/*
 * Shows one promoted app in a near-full-screen dialog. setMoreAppModelArrayList stores a copy of
 * the app list in a static field, which must be filled before showDialog for the dialog to show
 * any data, and only the first entry is displayed. showDialog also saves the type and the listener
 * in static fields, so the latest call sets them for every instance. The call-to-action button
 * opens the app's store page and closes the dialog. The close button dismisses the dialog and,
 * when the type is 0, notifies the listener.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.AdsUtility;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;

import java.util.ArrayList;

public class MoreAppDialog extends Dialog implements View.OnClickListener{
    /**
     * Shared by every instance and replaced with a new list on each set call, so a list returned
     * earlier by the getter keeps its old content.
     */
    private static ArrayList<AdsUtility.MoreAppModel> mMoreAppModelArrayList = new ArrayList<>();
    private Button btnAdCallToAction;
    private ImageView btnCloseAds, imvCover, iconAds;
    private FrameLayout llNativeContent;
    private TextView txtAppName, txtTitleApp, txtShortdesApp, txtMoreAppRate, txtMoreAppDownload;

    /**
     * Application context, used for resource lookups, Picasso and starting the store activity,
     * which is why the store intent needs the new-task flag.
     */
    private Context mContext;
    /**
     * Set by showDialog; a value of 0 makes the close button call onFinishApp.
     */
    private static int mType;

    public MoreAppDialog(Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }
    /**
     * Static, so it keeps the last listener passed to showDialog even after that dialog is gone.
     */
    private static moreAppListener mMoreAppListener;

    public static void showDialog(Activity activity, int type, moreAppListener moreAppListener) {
        final MoreAppDialog adsDialog = new MoreAppDialog(activity);
        mType = type;
        mMoreAppListener = moreAppListener;

        // The size is 95% of the default display's width and 90% of its height, so 1080x1920 gives
        // 1026x1728.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.copyFrom(adsDialog.getWindow().getAttributes());
        params.width = (int) (metrics.widthPixels * 0.95);
        params.height = (int) (metrics.heightPixels * 0.9);

        adsDialog.getWindow().setAttributes(params);
        adsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adsDialog.getWindow()
                .setLayout((int) (metrics.widthPixels * 0.95), (int) (metrics.heightPixels * 0.9));
        // Touches outside do not dismiss the dialog, though back still cancels it because initView
        // sets it cancelable.
        adsDialog.setCanceledOnTouchOutside(false);
        // show() triggers onCreate, which builds the views and reads the static list at this
        // moment.
        adsDialog.show();

    }
    public static void setMoreAppModelArrayList(Activity context, ArrayList<AdsUtility.MoreAppModel> moreAppModelArrayList) {

        // A fresh copy, so later changes to the caller's list do not affect what the dialog shows.
        mMoreAppModelArrayList = new ArrayList<>();
        mMoreAppModelArrayList.addAll(moreAppModelArrayList);


    }

    public static ArrayList<AdsUtility.MoreAppModel> getmMoreAppModelArrayList() {
        return mMoreAppModelArrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        // The platform requires window features to be requested before setContentView, or it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(ToolsAll.getIdLayout(mContext, "dialog_more_app_edit"));
        findViews();
        initData();

    }

    private void findViews() {

        llNativeContent = findViewById(ToolsAll.findViewId(mContext, "ll_native_content"));
        txtAppName = findViewById(ToolsAll.findViewId(mContext, "txt_app_name"));
        btnCloseAds = findViewById(ToolsAll.findViewId(mContext, "btn_close_ads"));
        imvCover = findViewById(ToolsAll.findViewId(mContext, "imv_cover"));
        iconAds = findViewById(ToolsAll.findViewId(mContext, "icon_ads"));
        txtTitleApp = findViewById(ToolsAll.findViewId(mContext, "txt_title_app"));
        txtShortdesApp = findViewById(ToolsAll.findViewId(mContext, "txt_shortdes_app"));
        btnAdCallToAction = findViewById(ToolsAll.findViewId(mContext, "btn_ad_call_to_action"));
        txtMoreAppRate = findViewById(ToolsAll.findViewId(mContext, "txv_item_more_app__rate"));
        txtMoreAppDownload = findViewById(ToolsAll.findViewId(mContext, "txv_item_more_app__downloaded"));

        btnAdCallToAction.setOnClickListener(this);
        btnCloseAds.setOnClickListener(this);
    }

    private void initData() {
        // With a null or empty list, the views keep their layout defaults; only element 0 is ever
        // shown.
        if (mMoreAppModelArrayList != null && mMoreAppModelArrayList.size() > 0) {

                txtTitleApp.setText(mMoreAppModelArrayList.get(0).getName());
                txtShortdesApp.setText(mMoreAppModelArrayList.get(0).getInfo());
                txtMoreAppRate.setText(mMoreAppModelArrayList.get(0).getRate());
                txtMoreAppDownload.setText(mMoreAppModelArrayList.get(0).getDownload());

                // Picasso loads the icon and the cover asynchronously into the image views.
                Picasso.with(mContext).load(mMoreAppModelArrayList.get(0).getIcon()).into(iconAds);
                Picasso.with(mContext).load(mMoreAppModelArrayList.get(0).getCover()).into(imvCover);


        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because findViews stored these exact view instances.
        if (v == btnAdCallToAction){
            if (mMoreAppModelArrayList != null && mMoreAppModelArrayList.size() > 0){
                try {
                    // mContext is the application's, so the store starts in a new task.
                    mContext.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + mMoreAppModelArrayList.get(0).getPackagename()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    // If no app handles the market scheme, the store's web page is opened instead.
                    mContext.startActivity(new Intent("android.intent.action.VIEW", Uri
                            .parse("https://play.google.com/store/apps/details?id=" + mMoreAppModelArrayList.get(0).getPackagename()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            // Dismisses even when the list is empty and nothing was opened.
            dismiss();
        }else if(v == btnCloseAds){
            dismiss();
            // Only type 0 reports the close to the listener, such as MoreAppFinishListener, which
            // finishes its activity.
            if (mType == 0 && mMoreAppListener != null){
                mMoreAppListener.onFinishApp();
            }
        }
    }

    /**
     * Callback fired when the close button is pressed on a type-0 dialog.
     */
    public interface moreAppListener {
        void onFinishApp();
    }
}
