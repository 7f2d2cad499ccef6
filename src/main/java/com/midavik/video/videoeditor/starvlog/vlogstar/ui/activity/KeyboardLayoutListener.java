/*
 * Detects whether the soft keyboard is open on the subtitle screen and sizes the root view to the
 * space left above it, showing the color and font lists only while the keyboard is open. On each
 * layout pass it detaches itself, measures, changes the layout params and requests a layout, then
 * posts AddLayoutListenerTask to attach itself again. This way the layout it triggers does not
 * call it back at once, and it still hears later changes.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SubtitleSettingsActivity activity;
    private final Rect visibleFrame = new Rect();
    final FrameLayout.LayoutParams params;

    KeyboardLayoutListener(SubtitleSettingsActivity subtitleSettingsActivity, FrameLayout.LayoutParams layoutParams) {
        this.activity = subtitleSettingsActivity;
        this.params = layoutParams;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int rootHeight = this.activity.mRootView.getRootView().getHeight();
        this.activity.mRootView.getWindowVisibleDisplayFrame(this.visibleFrame);
        // Covered height, for example: root 2000, visible frame top 50 and bottom 1250 give 2000 +
        // 50 - 1250 = 800, which is above 200, so the root height becomes 1200.
        int heightDiff = (rootHeight + this.visibleFrame.top) - this.visibleFrame.bottom;
        double d = (double) rootHeight;
        Double.isNaN(d);
        // The keyboard counts as shown when it hides more than a tenth of the root height
        if (heightDiff > ((int) (0.1d * d))) {
            this.params.height = rootHeight - heightDiff;
            this.activity.mColorsRecyclerView.setVisibility(View.VISIBLE);
            this.activity.mFontsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.params.height = rootHeight;
            this.activity.mColorsRecyclerView.setVisibility(View.GONE);
            this.activity.mFontsRecyclerView.setVisibility(View.GONE);
        }
        this.activity.mRootView.requestLayout();
        this.activity.mRootView.post(new AddLayoutListenerTask(this, this));
    }
}
