/*
 * Shared base for the app's screens. onCreate can switch the window to fullscreen and shows a
 * warning dialog when FeatureGate reports free space below 200. The remaining methods are helpers
 * that subclasses call for fragment swaps, one progress dialog built on first use, back navigation
 * and scene transitions on Lollipop and later. Subclasses change what onCreate does by overriding
 * isFullscreenEnabled and shouldCheckFreeSpace, which both return true here. Every fragment helper
 * funnels into replaceFragmentCommit or removeFragment, and those two skip all work once the
 * activity is finishing or destroyed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.dialog.DialogHelper;

import unnamed.ErrorReporter;
import unnamed.FeatureGate;
import unnamed.StorageManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from StorageManager.getInstance, so getStorageManager returns null if
     * it is called before onCreate runs.
     */
    private StorageManager storageManager;
    /**
     * Built on first use by getProgressDialog and reused for every later showProgress and
     * hideProgress call.
     */
    private ProgressDialog progressDialog;

    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate but before any subclass calls setContentView, and
        // requestWindowFeature in setFullscreen needs that order.
        if (isFullscreenEnabled()) {
            setFullscreen();
        }
        storageManager = StorageManager.getInstance();
        ErrorReporter.log("free space on storage " + FeatureGate.getFreeSpace());
        // The free-space value is logged before the check. A screen that overrides
        // shouldCheckFreeSpace to return false skips the dialog but still logs the value.
        if (shouldCheckFreeSpace() && FeatureGate.getFreeSpace() < 200) {
            DialogHelper.createDialogWithButtonsRes(
                    this,
                    2131755260,
                    2131755068,
                    null);
        }
    }

    public boolean shouldCheckFreeSpace() {
        return true;
    }

    public boolean isFullscreenEnabled() {
        return true;
    }

    /**
     * Resolved through DatabaseHelper.getInstance on each call rather than kept in a field.
     */
    public DatabaseHelper getDatabaseHelper() {
        return DatabaseHelper.getInstance(this);
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    /**
     * Commits with state loss allowed and adds no back-stack entry, so it does not throw when
     * called after the activity state has been saved.
     */
    protected void replaceFragment(int id, Fragment fragment) {
        replaceFragmentCommit(id, fragment, false, true);
    }

    /**
     * Both flags passed down are false, so this ends in a synchronous commitNow with no back-stack
     * entry.
     */
    protected void replaceFragmentAnimated(int id, Fragment fragment) {
        replaceFragmentOptionalBackStack(id, fragment, false);
    }

    /**
     * With addToBackStack true the transaction is committed allowing state loss; with false it
     * goes through commitNow.
     */
    protected void replaceFragmentOptionalBackStack(int id, Fragment fragment, boolean addToBackStack) {
        replaceFragmentCommit(id, fragment, addToBackStack, false);
    }

    /**
     * Does nothing for a null fragment or for an activity that is finishing or destroyed.
     */
    protected void replaceFragmentCommit(int id, Fragment fragment, boolean addToBackStack, boolean allowStateLoss) {
        if (fragment != null && !isFinishing() && !isDestroyed()) {
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(id, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }

            // commitNow rejects transactions added to the back stack, so any back-stack entry is
            // committed with commitAllowingStateLoss. Only the case with both flags false runs
            // synchronously. For example, replaceFragment passes (false, true) and commits
            // asynchronously, while replaceFragmentAnimated passes (false, false) and commits
            // immediately.
            if (allowStateLoss || addToBackStack) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commitNow();
            }
        }
    }

    protected void removeFragmentNow(Fragment fragment) {
        removeFragment(fragment, false);
    }

    /**
     * Passes allowStateLoss as true, so the removal is committed with commitAllowingStateLoss,
     * whereas removeFragmentNow goes through commitNow.
     */
    public void removeFragmentAnimated(Fragment fragment) {
        removeFragment(fragment, true);
    }

    protected void removeFragment(Fragment fragment, boolean allowStateLoss) {
        // Uses the same guard as replaceFragmentCommit and never adds a back-stack entry.
        if (fragment != null && !isFinishing() && !isDestroyed()) {
            android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);

            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commitNow();
            }
        }
    }

    /**
     * Sets the message from the string for messageId on the shared dialog; calling it again only
     * updates that same dialog's message.
     */
    public void showProgress(int messageId) {
        ProgressDialog dialog = getProgressDialog();
        dialog.setMessage(getString(messageId));
        dialog.show();
    }

    /**
     * Goes through getProgressDialog, so a call made before any showProgress builds a dialog only
     * to dismiss it.
     */
    public void hideProgress() {
        getProgressDialog().dismiss();
    }

    /**
     * Calls the AppCompatActivity back handling directly, so any onBackPressed override in a
     * subclass is skipped.
     */
    public void navigateBack() {
        super.onBackPressed();
    }

    /**
     * Removes the title bar and sets the window's fullscreen flag.
     */
    public void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so back presses and outside touches leave it open; only hideProgress
            // closes it.
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    public void popBackStack() {
        // A null name combined with POP_BACK_STACK_INCLUSIVE pops every entry, returning to the
        // state before the first back-stack transaction.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void setupEnterTransition() {
        // Slide and window enter transitions exist only from Lollipop on, so older devices get no
        // enter transition.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.BOTTOM);
            getWindow().setEnterTransition(slide);
        }
    }

    /**
     * On Lollipop and later, the launch carries scene transition options built from this activity;
     * older devices start the activity without them.
     */
    public void startActivityWithTransition(Intent intent) {
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    protected void startActivityForResultWithTransition(Intent intent, int requestCode) {
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            // ActivityCompat carries the options bundle together with the request code.
            ActivityCompat.startActivityForResult(this, intent, requestCode, options.toBundle());
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Animates the next layout changes inside sceneRoot with the default transition.
     */
    protected void beginDelayedTransition(ViewGroup sceneRoot) {
        TransitionManager.beginDelayedTransition(sceneRoot);
    }

    // No-op by default.
    protected void showMessage(String message) {
    }

    /**
     * Resolves the string, then routes it to showMessage, so nothing appears unless a subclass
     * overrides showMessage.
     */
    protected void showMessageResource(int resourceId) {
        showMessage(getString(resourceId));
    }
}
