/*
 * Screen that shows a local file from the app's assets in a WebView under a title; both the file
 * and the title come from the intent that createIntent builds. onCreate inflates the layout, binds
 * views with ButterKnife, logs an open event and then fills the views. The cancel button leaves
 * through navigateBack, and the screen turns off BaseActivity's free-space check.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.R;

import unnamed.Logger;

//Terms of Use activity
public class TermsOfUseActivity extends BaseActivity {

    WebView mPrivacyText;
    TextView mTitle;

    private String fileSource;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);
        ButterKnife.bind(this);
        Logger.logEvent("Open TermsOfUse page");
        title = getIntent().getStringExtra("title");
        fileSource = getIntent().getStringExtra("filesource");
        updateViews();
    }

    private void updateViews() {
        // fileSource is a path relative to the assets folder; if the extra is missing, the
        // formatted URL ends in the text null.
        mPrivacyText.loadUrl(String.format("file:///android_asset/%s", fileSource) );
        mTitle.setText(title);
    }

    void onClickCancel() {
        navigateBack();
    }

    @Override
    public boolean shouldCheckFreeSpace() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * These extra keys must match the ones onCreate reads, title and filesource.
     */
    public static Intent createIntent(Context context, String title, String filesource) {
        Intent intent = new Intent(context, TermsOfUseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("filesource", filesource);
        return intent;
    }
}
