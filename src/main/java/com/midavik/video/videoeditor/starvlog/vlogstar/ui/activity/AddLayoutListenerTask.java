/*
 * Runnable that re-adds a global layout listener to the subtitle activity's root view.
 * KeyboardLayoutListener posts it after removing itself, so the listener comes back on a later
 * turn of the main loop.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.ViewTreeObserver;

class AddLayoutListenerTask implements Runnable {
    final ViewTreeObserver.OnGlobalLayoutListener listener;
    final KeyboardLayoutListener owner;

    AddLayoutListenerTask(KeyboardLayoutListener keyboardLayoutListener, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.owner = keyboardLayoutListener;
        this.listener = onGlobalLayoutListener;
    }

    @Override
    public void run() {
        this.owner.activity.mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this.listener);
    }
}
