package com.midavik.video.videoeditor.starvlog.vlogstar.ui.fragment;

import android.support.v4.app.Fragment;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

/**
 * Base of the panels that slide in over a BaseActivity's screen.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Removes this panel from its activity.
     */
    protected void close() {
        ((BaseActivity) getActivity()).removeFragmentAnimated(this);
    }

    /**
     * The screen's height in pixels: a panel sliding this far starts or ends fully off screen.
     */
    protected float getViewHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    protected float getSlideDistance() {
        return getViewHeight();
    }
}
