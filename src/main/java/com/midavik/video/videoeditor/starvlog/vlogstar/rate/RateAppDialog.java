/*
 * Shows a five-star rating dialog whose layout and view ids are looked up by name at runtime
 * through ToolsAll. onCreate inflates the layout, then initViews finds the views and initEvent
 * makes this dialog their click handler. That order matters, because the views exist only after
 * setContentView and the listeners need the found views. One to three stars open email feedback,
 * four or five open the store listing, and every handled control dismisses the dialog.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;

public class RateAppDialog extends Dialog implements View.OnClickListener {

    /**
     * Context this instance was created with; set by the constructor.
     */
    private Context mContext;
    /**
     * These hold the star views for ratings one to five, then the cover, close and text views.
     * initViews fills all of them, and they stay null until onCreate has run.
     */
    private ImageView imgOne;
    private ImageView imgTwo;
    private ImageView imgThree;
    private ImageView imgFour;
    private ImageView imgFive;
    private ImageView imgCoverApp;
    private ImageView imgCloseDialog;
    private TextView tvCancelDialog;
    private TextView tvSubmitDialog;
    private TextView tvRateUsDialog;
    private TextView tvContentDialog;

    public void setOnClickItemDialog(onClickItemDialog mOnClickItemDialog) {
        this.mOnClickItemDialog = mOnClickItemDialog;
    }

    private onClickItemDialog mOnClickItemDialog;

    public RateAppDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ToolsAll.getIdLayout(mContext, "dialog_rate_app"));
        // Stretches the dialog to the full screen width while its height follows the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps cannot close it, so only the handlers in onClick dismiss
        // it.
        setCancelable(false);
        initViews();
        initEvent();
    }

    private void initViews() {
        imgOne = findViewById(ToolsAll.findViewId(mContext, "img_one"));
        imgTwo = findViewById(ToolsAll.findViewId(mContext, "img_two"));
        imgThree = findViewById(ToolsAll.findViewId(mContext, "img_three"));
        imgFour = findViewById(ToolsAll.findViewId(mContext, "img_four"));
        imgFive = findViewById(ToolsAll.findViewId(mContext, "img_five"));
        imgCoverApp = findViewById(ToolsAll.findViewId(mContext, "img_cover_app"));
        imgCloseDialog = findViewById(ToolsAll.findViewId(mContext, "img_dismiss_dialog_rate_app"));
        tvCancelDialog = findViewById(ToolsAll.findViewId(mContext, "tv_cancel_dialog"));
        tvSubmitDialog = findViewById(ToolsAll.findViewId(mContext, "tv_submit_dialog"));
        tvRateUsDialog = findViewById(ToolsAll.findViewId(mContext, "tv_rate_us_dialog"));
        tvContentDialog = findViewById(ToolsAll.findViewId(mContext, "tv_content_dialog"));
    }


    private void initEvent() {
        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);
        imgThree.setOnClickListener(this);
        imgFour.setOnClickListener(this);
        imgFive.setOnClickListener(this);
        imgCloseDialog.setOnClickListener(this);
        tvCancelDialog.setOnClickListener(this);
        tvSubmitDialog.setOnClickListener(this);
    }

    /**
     * Builds a dialog for the given Activity, registers a listener whose two callbacks do nothing,
     * and shows it.
     */
    public static void funcShowRateApp(Activity context, int mNumberBackApp) {
        RateAppDialog dialog = new RateAppDialog(context);
        dialog.setOnClickItemDialog(new onClickItemDialog() {
            @Override
            public void onClickOK() {

            }

            @Override
            public void onClickCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Low ratings of one to three stars go to email feedback. mContext is cast to Activity
        // here, so the dialog must be built with an Activity context, as funcShowRateApp does.
        if (view.getId() == imgOne.getId()) {
            ToolsAll.showEmailFeedback((Activity) mContext);
            dismiss();
        } else if (view.getId() == imgTwo.getId()) {
            ToolsAll.showEmailFeedback((Activity) mContext);
            dismiss();
        } else if (view.getId() == imgThree.getId()) {
            ToolsAll.showEmailFeedback((Activity) mContext);
            dismiss();
        } else if (view.getId() == imgFour.getId()) {
            // High ratings of four or five stars send the user to the store listing.
            ToolsAll.gotoMarket(mContext);
            dismiss();
        } else if (view.getId() == imgFive.getId()) {
            ToolsAll.gotoMarket(mContext);
            dismiss();
        } else if (view.getId() == imgCloseDialog.getId()) {
            dismiss();
        } else if (view.getId() == tvCancelDialog.getId()) {
            dismiss();
        } else if (view.getId() == tvSubmitDialog.getId()) {
            dismiss();
        }
    }

    /**
     * This is the callback pair a caller can register through setOnClickItemDialog, kept in
     * mOnClickItemDialog.
     */
    public interface onClickItemDialog {
        void onClickOK();

        void onClickCancel();
    }
}
