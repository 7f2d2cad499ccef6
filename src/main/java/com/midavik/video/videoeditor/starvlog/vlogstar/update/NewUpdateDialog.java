/*
 * Shows an app-update dialog built from a model kept in a static field. checkVersionUpdate
 * compares the model's version code with the installed one and shows the dialog when the model is
 * newer and its status is 1. initView builds the layout and looks up views by resource name;
 * initData fills in the message and locks the dialog open for a forced update. The OK button opens
 * the store link only if the model is still newer, and the close icon dismisses only when it
 * reports pressed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midavik.video.videoeditor.starvlog.vlogstar.base.BaseDialog;
import com.midavik.video.videoeditor.starvlog.vlogstar.config.ToolsAll;
import com.midavik.video.videoeditor.starvlog.vlogstar.edit.helpers.AdsUtility.UpdatedModel;
import com.midavik.video.videoeditor.starvlog.vlogstar.utils.SystemUtil;
import com.midavik.video.videoeditor.starvlog.vlogstar.utils.Utility;
import com.midavik.video.videoeditor.starvlog.vlogstar.utils.WebUtil;

public class NewUpdateDialog extends BaseDialog implements View.OnClickListener {

    private ImageView imvDialogUpdateVersionCover;
    private ImageView imvDialogUpdateVersionClose;
    private TextView imvDialogUpdateVersionMes;
    private Button btnDialogUpdateVersionOk;
    private Context mContext;
    /**
     * Shared by every instance and by checkVersionUpdate, and set through setmUpdatedModel. While
     * it is null, the check shows nothing and initData leaves the text unset.
     */
    private static UpdatedModel mUpdatedModel;

    public static void setmUpdatedModel(UpdatedModel updatedModel) {
        NewUpdateDialog.mUpdatedModel = updatedModel;
    }

    public NewUpdateDialog(final Context context) {
        super(context);
        this.mContext = context;

    }

    @Override
    protected void initView() {
        // The window feature is requested before setContentView, and findViews runs after it so
        // that the views exist in the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(true);
        this.setContentView(ToolsAll.getIdLayout(mContext, "dialog_new_update"));
        findViews();
    }

    @Override
    protected void initData() {
        if (mUpdatedModel != null) {
            imvDialogUpdateVersionMes.setText(mUpdatedModel.getDes());
            // When the update is forced, back or outside taps can't cancel and the close icon is
            // disabled; the OK button also skips dismiss in this case.
            if (mUpdatedModel.isForce()) {
                this.setCancelable(false);
                imvDialogUpdateVersionClose.setEnabled(false);
            }
        }
    }

    public static void checkVersionUpdate(Activity activity) {
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, the installed version counts as 0, so any positive model
        // version is treated as newer.
        int currentVersionCode = 0;
        if (pInfo != null) {
            currentVersionCode = pInfo.versionCode;
        }
        // For example, installed 12 and model 15 with status 1 shows the dialog; model 12, or any
        // status other than 1, does nothing.
        if (mUpdatedModel != null
                && mUpdatedModel.getVersionCode() > currentVersionCode
                && mUpdatedModel.getStatus() == 1) {
            Log.e("test", "checkVersionUpdate: aaa = " + currentVersionCode);
            Log.e("test", "checkVersionUpdate: aaa2 = " + mUpdatedModel.getVersionCode());
            NewUpdateDialog updateVersionDialog = new NewUpdateDialog(activity);
            // The dialog is shown only while the activity is not finishing.
            if (!activity.isFinishing()) {
                Log.e("test", "checkVersionUpdate: 444 ");
                Utility.setUpDialog(updateVersionDialog, activity);
                updateVersionDialog.show();
            }
        }
    }

    private void findViews() {
        imvDialogUpdateVersionCover = (ImageView) findViewById(ToolsAll.findViewId(mContext, "imv_dialog_update_version_cover"));
        imvDialogUpdateVersionClose = (ImageView) findViewById(ToolsAll.findViewId(mContext, "imv_dialog_update_version_close"));
        imvDialogUpdateVersionMes = (TextView) findViewById(ToolsAll.findViewId(mContext, "imv_dialog_update_version_mes"));
        btnDialogUpdateVersionOk = (Button) findViewById(ToolsAll.findViewId(mContext, "btn_dialog_update_version_ok"));
        btnDialogUpdateVersionOk.setOnClickListener(this);
        imvDialogUpdateVersionClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnDialogUpdateVersionOk) {
            // A non-forced dialog closes before the store is opened; a forced one stays up.
            if (mUpdatedModel != null && !mUpdatedModel.isForce()) {
                this.dismiss();
            }
            // go to playstore
            if (mUpdatedModel != null) {
                // mContext is cast to Activity, so the dialog must be built with an Activity
                // context, as checkVersionUpdate does. The store opens only if the model is newer;
                // otherwise a toast reports the last version.
                final int currentVer = SystemUtil.getVersionApp((Activity) mContext);
                if (mUpdatedModel.getVersionCode() > currentVer) {
                    WebUtil.goToGooglePlay2(mContext, mUpdatedModel.getUrl());
                } else {
                    Toast.makeText(mContext, "Last version!", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (view == imvDialogUpdateVersionClose) {

            // If the icon reports pressed, the click clears that state and dismisses; otherwise it
            // only marks the icon pressed and the dialog stays open.
            if (imvDialogUpdateVersionClose.isPressed()) {
                imvDialogUpdateVersionClose.setPressed(false);
                this.dismiss();
            } else {
                imvDialogUpdateVersionClose.setPressed(true);
            }
        }
    }


}
