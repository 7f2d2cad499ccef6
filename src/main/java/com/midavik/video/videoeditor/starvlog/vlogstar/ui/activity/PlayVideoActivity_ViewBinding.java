/*
 * Binder for PlayVideoActivity. The constructor looks up the player container, the full-screen
 * bar, its seek bar and the two time labels by resource id and stores them in the activity's
 * fields. It then hooks the done view to onDoneClicked through a PlayVideoDoneClickListener.
 * unbind reverses all of this, and a second call throws.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    private PlayVideoActivity target;
    private View doneView;

    public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
        this.target = target;
        target.playerContainer = ViewFinder.findRequiredViewAsType(source, 2131362166, "field 'playerContainer'", ViewGroup.class);
        target.fullscreenBarLayout = ViewFinder.findRequiredView(source, 2131362058, "field 'fullscreenBarLayout'");
        target.fullscreenSeekBar = ViewFinder.findRequiredViewAsType(source, 2131362057, "field 'fullscreenSeekBar'", SeekBar.class);
        target.fullscreenTimeLeftTextView = ViewFinder.findRequiredViewAsType(source, 2131362059, "field 'fullscreenTimeLeftTextView'", TextView.class);
        target.fullscreenTimeRightTextView = ViewFinder.findRequiredViewAsType(source, 2131362060, "field 'fullscreenTimeRightTextView'", TextView.class);
        View view = ViewFinder.findRequiredView(source, 2131362056, "method 'onDoneClicked'");
        this.doneView = view;
        view.setOnClickListener(new PlayVideoDoneClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Copying target to a local lets its fields be cleared after this.target is nulled; a
        // repeat unbind finds null and throws IllegalStateException.
        PlayVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.playerContainer = null;
        target.fullscreenBarLayout = null;
        target.fullscreenSeekBar = null;
        target.fullscreenTimeLeftTextView = null;
        target.fullscreenTimeRightTextView = null;
        // The listener is removed before the reference is dropped, so the done view no longer
        // points back at the activity.
        this.doneView.setOnClickListener(null);
        this.doneView = null;
    }
}
