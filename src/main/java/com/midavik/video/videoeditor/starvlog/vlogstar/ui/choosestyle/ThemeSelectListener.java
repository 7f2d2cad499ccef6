/*
 * Handles a tap in the theme list by scrolling to it, storing in videoReady whether the theme can
 * be used, and selecting it on the activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;

import java.util.List;

import unnamed.EffectType;
import unnamed.ThemeListener;

class ThemeSelectListener implements ThemeListener {

    final ChooseStyleActivity activity;
    final List themes;

    ThemeSelectListener(ChooseStyleActivity activity, List themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public void onThemeSelected(View v, int index) {
        activity.themesRecyclerView.scrollToPosition(index);

        // Every element of the raw list must be an EffectType for this cast to succeed.
        EffectType theme = (EffectType) themes.get(index);
        activity.videoReady = activity.canUseItem(theme);
        activity.selectTheme(theme);
    }
}
