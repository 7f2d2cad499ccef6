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
            // Walks up to the superclass named "Activity"; if none matches, cls becomes null and
            // the exception is caught below.
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!"Activity".equals(cls.getSimpleName()));
            Field declaredField = cls.getDeclaredField("mFragments");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(this);
            Method declaredMethod = obj.getClass().getDeclaredMethod("noteStateNotSaved");
            declaredMethod.invoke(obj);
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
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK; only successful results for request code 1 are passed on.
        if (i2 == -1 && i == 1) {
            handleResultIntent(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Request code 4 goes to Permissions; any other code goes to the superclass.
        if (i == 4) {
            Permissions.handleResult(this, iArr);
        } else {
            super.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Runs after the bundle is written, so the framework fragment manager is marked as not
        // saved again.
        forceNoteStateNotSaved();
    }
}
