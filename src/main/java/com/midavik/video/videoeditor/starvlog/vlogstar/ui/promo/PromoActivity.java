/*
 * Purchase screen. It binds its views, starts a PurchaseChecker, and routes the month, year and
 * lifetime buttons to that provider along with a callback that closes the screen after success.
 * Its lifecycle methods play, pause and stop the promo video. They also release the provider in
 * onDestroy, after which the purchase buttons do nothing.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.promo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

import unnamed.Logger;
import unnamed.PurchaseChecker;
import unnamed.PurchaseListener;
import unnamed.PurchaseProvider;
import unnamed.ShareHelper;

public class PromoActivity extends BaseActivity {
    private PurchaseProvider promoPresenter;
    private PurchaseListener backCallback;
    VideoView videoView;

    @Override
    public boolean shouldCheckFreeSpace() {
        return false;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PromoActivity.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_promo);
        // Must run before anything touches videoView, which is assigned by the binding.
        ButterKnife.bind(this);
        Logger.logEvent("Open Promo page");
        this.promoPresenter = new PurchaseChecker(this);
        // The provider must exist before the purchase buttons can do anything, because each
        // purchase method checks it for null.
        this.promoPresenter.initialize(null);
        // Leaves the promo page once a purchase succeeds.
        this.backCallback = z -> {
            // z is the purchase result. The isFinishing check stops the screen from being closed a
            // second time when it is already going away.
            if (!isFinishing() && z) {
                onBackButtonClicked();
            }
        };
        init();
    }

    private void init() {
    }

    /**
     * Sets looping on the given player so the promo video restarts when it ends.
     */
    static void enableLooping(MediaPlayer player) {
        player.setLooping(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PurchaseProvider presenter = this.promoPresenter;
        // Releasing and then clearing the field turns every later purchase click into a no-op.
        if (presenter != null) {
            presenter.release();
            this.promoPresenter = null;
        }
        // 0 is View.VISIBLE; playback is stopped only if the video view is shown.
        if (this.videoView.getVisibility() == 0) {
            this.videoView.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only while it is playing avoids calling pause on a video that is idle.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only while the view is visible (0 is View.VISIBLE), which matches the
        // check in onDestroy.
        if (this.videoView.getVisibility() == 0) {
            this.videoView.start();
        }
    }

    void onBackButtonClicked() {
        onBackPressed();
    }

    void onTermsButtonClicked() {
        ShareHelper.openUrl(this, getString(2131755350), getString(2131755351));
    }

    void onMonthButtonClicked() {
        PurchaseProvider presenter = this.promoPresenter;
        if (presenter != null) {
            // Passing backCallback means a successful purchase closes this screen.
            presenter.purchaseMonthly(this, this.backCallback);
        }
    }

    void onYearButtonClicked() {
        PurchaseProvider presenter = this.promoPresenter;
        if (presenter != null) {
            // Same flow as the monthly purchase, using the yearly product.
            presenter.purchaseYearly(this, this.backCallback);
        }
    }

    void onLifetimeButtonClicked() {
        PurchaseProvider presenter = this.promoPresenter;
        if (presenter != null) {
            // Same flow as the monthly purchase, using the lifetime product.
            presenter.purchaseLifetime(this, this.backCallback);
        }
    }
}
