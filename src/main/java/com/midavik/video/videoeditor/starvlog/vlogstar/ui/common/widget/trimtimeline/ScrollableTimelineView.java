package com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.trimtimeline;

import android.annotation.SuppressLint;
import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.common.widget.VideoTimelineView;

/**
 * The frame strip inside a trim timeline view. The trim view draws its mask and handles over the
 * strip at positions that follow the scroll, so every scroll redraws it too.
 */
@SuppressLint("ViewConstructor")
class ScrollableTimelineView extends VideoTimelineView {

    private final TrimTimelineView trimView;

    ScrollableTimelineView(TrimTimelineView trimView, Context context) {
        super(context);
        this.trimView = trimView;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        trimView.invalidate();
    }
}
