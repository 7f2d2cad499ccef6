/*
 * Dialog that shows one promoted app, taken from a static MoreAppObject: its name, description,
 * rating, install count, banner and icon. onCreate sets the layout, then the window, views, close
 * handler and content, in that order, because each step uses what the one before it produced. The
 * install button opens the store entry for the object's pkm and dismisses the dialog. The close
 * button dismisses it and, for type 0, also finishes the host activity. setMoreAppObject must be
 * called before the dialog is shown, since onCreate reads the static object.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ma;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ConfigFlurry;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;

public class MoreAppDialog extends Dialog {
    /**
     * Shared by every instance, and the install click handler reads it only when tapped, so a
     * later setMoreAppObject call changes what an open dialog's button targets.
     */
    private static MoreAppObject moreAppObject;
    private static moreAppListener mMoreAppListener;
    public interface moreAppListener {
        void onFinishApp();
    }
    private int index = 0;
    private Activity mContext;
    /**
     * 0 means closing also finishes mContext; any other value only dismisses the dialog.
     */
    private int mType = 0;
    private TextView tvTitleApp, tvShortDesApp, tvNumberRating, tvTotalDownload;
    private ImageView btnCloseAds;
    private Button btn_ad_call_to_action;
    private ImageView icon_ads, imv_cover;

    public MoreAppDialog(Activity context,
                      int type) {
        super(context);
        this.mContext = context;
        this.mType = type;
    }

    public static void setMoreAppObject(MoreAppObject moreAppObject) {
        MoreAppDialog.moreAppObject = moreAppObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceStace) {
        super.onCreate(savedInstanceStace);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and the view ids are looked up by name through ToolsAll, so renaming a
        // resource breaks these lookups at runtime, not at compile time.
        setContentView(ToolsAll.getIdLayout(mContext, "dialog_more_apps"));
        initWindow();
        initViews();
        initEvents();
        initMoreApp();
    }

    /**
     * Full width, content height and centred, with a transparent window background so only the
     * inflated layout is drawn.
     */
    public void initWindow() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initEvents() {
        btnCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    dismiss();
                    mContext.finish();
                } else {
                    dismiss();
                }
            }
        });
    }

    private void initViews() {
        tvTitleApp = (TextView) findViewById(ToolsAll.findViewId(mContext, "txt_title_app"));
        tvShortDesApp = (TextView) findViewById(ToolsAll.findViewId(mContext, "txt_shortdes_app"));
        btn_ad_call_to_action = (Button) findViewById(ToolsAll.findViewId(mContext, "btn_ad_call_to_action"));
        icon_ads = (ImageView) findViewById(ToolsAll.findViewId(mContext, "icon_ads"));
        imv_cover = (ImageView) findViewById(ToolsAll.findViewId(mContext, "imv_cover"));
        btnCloseAds = (ImageView) findViewById(ToolsAll.findViewId(mContext, "btn_close_ads"));
        tvNumberRating = (TextView) findViewById(ToolsAll.findViewId(mContext, "tv_number_rating"));
        tvTotalDownload = (TextView) findViewById(ToolsAll.findViewId(mContext, "tv_install_app"));
    }

    /**
     * Any exception here, such as a NullPointerException when setMoreAppObject was never called,
     * is printed and stops the rest of the steps. The remaining views then stay unfilled and the
     * install button gets no handler.
     */
    private void initMoreApp() {
        try {
            Log.e(ConfigFlurry.TAG, moreAppObject.getName() + " index: " + index);
            tvTitleApp.setText(moreAppObject.getName());
            tvShortDesApp.setText(moreAppObject.getDes());
            tvNumberRating.setText(moreAppObject.getmNumberRate());
            tvTotalDownload.setText(moreAppObject.getmTotalDownload());
            btn_ad_call_to_action.setText("Install Now");
            imv_cover.setVisibility(View.VISIBLE);
            // Picasso loads both images asynchronously, so the banner and icon fill in after the
            // dialog appears.
            Picasso.with(mContext).load(moreAppObject.getLinkBanner()).into(imv_cover);
            Picasso.with(mContext).load(moreAppObject.getLinkIcon()).into(icon_ads);
            btn_ad_call_to_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolsAll.launchToMarketAppPro(mContext, moreAppObject.getPkm());
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
