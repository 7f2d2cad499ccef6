/*
 * Shows a five-page policy as bundled HTML assets in a WebView, with a page counter above it.
 * Next, previous and the back button all change pageIndex by one and call showPage. That method
 * loads the page when the index is 1 to 5 and otherwise leaves the screen. The first page comes
 * from onCreate calling nextPage on the starting index.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.privacypolicy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

import java.util.Locale;

import unnamed.Logger;

public class PrivacyPolicyActivity extends BaseActivity {
    /**
     * Starts at the int default of 0, so the first nextPage gives page 1.
     */
    private int pageIndex;
    TextView pageNumberTextView;
    WebView webView;

    private void nextPage() {
        this.pageIndex++;
        showPage(this.pageIndex);
    }

    private void previousPage() {
        // Stepping back from page 1 gives 0, which showPage treats as out of range and so closes
        // the screen.
        this.pageIndex--;
        showPage(this.pageIndex);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PrivacyPolicyActivity.class);
    }

    // Leaving the page range closes the screen
    private void showPage(int index) {
        if (isValidPage(index)) {
            // The total of 5 is fixed here and must match the upper bound in isValidPage.
            this.pageNumberTextView.setText(String.format("%s / 5", String.valueOf(index)));
            // The asset name is a string resource followed by the page number and .html, so page 3
            // loads the prefix plus 3.html from the assets folder.
            this.webView.loadUrl(String.format(Locale.US, "file:///android_asset/%s%d.html", new Object[]{getString(2131755303), Integer.valueOf(index)}));
            return;
        }
        navigateBack();
    }

    void oNextClicked() {
        nextPage();
    }

    void oPrevClicked() {
        previousPage();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it goes back one page, and only from page 1
        // does that leave the screen.
        previousPage();
    }

    void onClickCancel() {
        navigateBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        Logger.log("Open Privacy Policy page");
        // ButterKnife.bind must run first, because showPage uses the bound WebView and TextView.
        nextPage();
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

    private boolean isValidPage(int index) {
        // Both bounds are inclusive, so 1 and 5 are valid and 0 and 6 are not.
        return index >= 1 && index <= 5;
    }
}
