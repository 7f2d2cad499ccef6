/*
 * afterSplash runs the launcher intent through the splash and advances the main looper in two
 * steps around the wait, so the splash's delay is pinned between 2900 and 3100 ms. The same helper
 * is called twice in one test, so what the first run stores is what the second launch sees;
 * tearDown then resets the database singletons between tests.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.edit.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.TestDatabase;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects.ProjectsActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: the launcher's splash waits, then opens the introduction on a first run and the
 * projects on a later one; a splash left before its wait ends opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Drops the database helper and the project scope, so the next test starts with a new app's
     * data.
     */
    @After
    public void tearDown() throws Exception {
        TestDatabase.reset();
    }

    private static Intent afterSplash() {
        // Earlier starts are cleared, so that a second call in the same test reads only this
        // splash's start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // At 2900 ms nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // After another 200 ms (3100 ms in all), the splash has started the next screen and is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksForPermissionsInTheIntroductionThenOpensProjects() {
        Intent intent = afterSplash();
        assertEquals(IntroductionActivity.class.getName(), intent.getComponent().getClassName());

        Activity intro = Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
        intro.findViewById(R.id.btn_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Even with the camera denied, the introduction still goes on to the projects.
        intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(ProjectsActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test no longer counts as a first run, so the splash goes
        // straight to the projects.
        assertEquals(ProjectsActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItEndsOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before its wait is up, and the looper then runs past 3100 ms to
        // show that the pending start was dropped.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
    }
}
