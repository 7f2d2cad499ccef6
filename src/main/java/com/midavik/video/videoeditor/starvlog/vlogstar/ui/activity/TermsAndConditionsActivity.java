/*
 * Screen offering the terms of use and the privacy policy. Both handlers pass to ShareHelper: one
 * opens the HTML page termsofUsePaca.html under a string-resource title, the other opens the
 * privacy policy. Cancel goes back through navigateBack.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.karumi.dexter.R;

import unnamed.Logger;
import unnamed.ShareHelper;

public class TermsAndConditionsActivity extends BaseActivity {
    ViewGroup adLayout;
    ViewGroup rootView;

    public static Intent newIntent(Context context) {
        return new Intent(context, TermsAndConditionsActivity.class);
    }

    /**
     * Overrides the BaseActivity hook to return false, as the subtitle screen also does.
     */
    @Override
    public boolean shouldCheckFreeSpace() {
        return false;
    }

    /**
     * Cancel uses navigateBack here rather than calling finish directly.
     */
    void onClickCancel() {
        navigateBack();
    }

    void onClickPrivacyPolicy() {
        ShareHelper.openPrivacyPolicy(this);
    }

    void onClickTermsOfUse() {
        ShareHelper.openHtmlPage(this, getString(2131755538), "termsofUsePaca.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        ButterKnife.bind(this);
        Logger.info("Open TermsAndConditions page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.adLayout != null) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adLayout != null) {
        }
    }
}
