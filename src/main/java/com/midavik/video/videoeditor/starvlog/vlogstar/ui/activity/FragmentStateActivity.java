/*
 * Screen base built on ClipEditActivity. It sends permission results for request code 4 to
 * Permissions, and passes successful results for request code 1 to handleResultIntent. After every
 * onSaveInstanceState, it uses reflection to reach the framework Activity's fragment controller
 * and calls noteStateNotSaved on it. It also holds default filter and effect modes for subclasses
 * to use.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.EffectType;
import unnamed.FilterType;
import unnamed.Logger;
import unnamed.Permissions;

public abstract class FragmentStateActivity extends ClipEditActivity {
    protected static final FilterType defaultScreenMode = FilterType.NORMAL;
    protected static final EffectType defaultStatusMode = EffectType.NONE;

    // Calls noteStateNotSaved on the framework Activity's fragment controller via reflection.
    private void forceNoteStateNotSaved() {
        try {
            Class cls = getClass();
            // Walks up the superclass chain to the class named Activity, because mFragments is
            // declared on the framework Activity and not on this class or the support classes. Any
            // reflection failure along the way lands in the catch block and is only logged.
            do {
                cls = cls.getSuperclass();
            } while (!"Activity".equals(cls.getSimpleName()));
            Field fragmentsField = cls.getDeclaredField("mFragments");
            fragmentsField.setAccessible(true);
            Object fragmentController = fragmentsField.get(this);
            Method noteStateNotSavedMethod = fragmentController.getClass().getDeclaredMethod("noteStateNotSaved");
            noteStateNotSavedMethod.invoke(fragmentController);
            Log.d("DLOutState", "Successful call for noteStateNotSaved!!!");
        } catch (Exception e) {
            Log.e("DLOutState", "Exception on worka FM.noteStateNotSaved", e);
        }
    }

    /**
     * Logs that the user leaves the app from this screen.
     */
    protected void logCheck() {
        Logger.info("Leave the app from %s", getClass().getSimpleName());
    }

    private void handleResultIntent(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results for request code 1 are passed on.
        if (resultCode == RESULT_OK && requestCode == 1) {
            handleResultIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 4 is handled entirely by Permissions.handleResult and never reaches super.
        // All other codes take the normal path, which in the support activity includes dispatch to
        // fragments.
        if (requestCode == 4) {
            Permissions.handleResult(this, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must run after super.onSaveInstanceState, because that call marks the state as saved and
        // this call clears the mark again.
        forceNoteStateNotSaved();
    }
}
