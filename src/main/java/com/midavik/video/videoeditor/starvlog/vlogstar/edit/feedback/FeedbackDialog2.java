/*
 * Dialog that collects a feedback message and hands it to ToolsAll.sendFeedBack for sending. The
 * layout, view ids and strings are all resolved by name at runtime through ToolsAll, so the
 * resource names used here must exist in the app. The base dialog calls initView and initData;
 * findViews wires the send button, whose click checks the text, appends a signature and the app's
 * version code, sends the result, thanks the user and closes.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midavik.video.videoeditor.starvlog.vlogstar.base.BaseDialog;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;

public class FeedbackDialog2 extends BaseDialog implements View.OnClickListener {
    private Context mContext;

    private TextView txvDialogRateFeedbackTitle;

    private TextView txvDialogRateContent;

    private EditText edtDialogRateFeedbackTitle;

    private ImageView btnDialogFeedbackSend;

    public FeedbackDialog2(Context context) {
        super(context);
        // Only the application context is kept; it serves resource lookups, the package query and
        // the toasts.
        mContext = context.getApplicationContext();
    }

    @Override
    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(ToolsAll.getIdLayout(mContext, "dialog_rate_feedback2"));

        // Must run after setContentView, because findViewById looks only in the content that has
        // been set.
        findViews();
    }

    @Override
    protected void initData() {

    }

    private void findViews() {
        txvDialogRateFeedbackTitle = (TextView) findViewById(ToolsAll.findViewId(mContext,
                "txv_dialog_rate_feedback_title"));
        txvDialogRateContent = (TextView) findViewById(ToolsAll.findViewId(mContext, "txv_dialog_rate_content"));
        edtDialogRateFeedbackTitle = (EditText) findViewById(ToolsAll.findViewId(mContext,
                "edt_dialog_rate_feedback_title"));
        btnDialogFeedbackSend = (ImageView) findViewById(ToolsAll.findViewId(mContext, "btn_dialog_feedback_send"));
        btnDialogFeedbackSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnDialogFeedbackSend) {
            // An empty message shows a toast asking for text and leaves the dialog open; the
            // dialog closes only after a send.
            if (edtDialogRateFeedbackTitle.getText().toString().isEmpty()) {
                Toast.makeText(mContext,
                        mContext.getResources()
                                .getString(ToolsAll.getIdString(this.mContext, "fill_feedback")), Toast.LENGTH_LONG)
                        .show();
            } else {
                PackageInfo pInfo = null;
                try {
                    pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Stays 0 if the package lookup fails, so the feedback is still sent without a
                // real version.
                int version = 0;
                if (pInfo != null) {
                    version = pInfo.versionCode;
                }

                // The body is the typed text, then the signature string, then the version number,
                // for example "Crashes on export" + signature + "12".
                ToolsAll.sendFeedBack(
                        mContext,
                        "support@mail.example",
                        edtDialogRateFeedbackTitle.getText().toString()
                                + mContext.getResources().getString(
                                        ToolsAll.getIdString(this.mContext, "rate_content_sign")) + version);
                Toast.makeText(mContext,
                        mContext.getResources()
                                .getString(ToolsAll.getIdString(this.mContext, "thank_share")), Toast.LENGTH_SHORT)
                        .show();
                dismiss();
            }

        }
    }
}
