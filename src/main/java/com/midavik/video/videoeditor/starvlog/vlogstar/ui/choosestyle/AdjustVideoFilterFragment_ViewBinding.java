/*
 * Binds AdjustVideoFilterFragment's views from its inflated layout and clears them again. The
 * constructor looks up the title, strength text and seek bar into the fragment's fields and
 * attaches cancel and done click listeners. Unbind nulls those fields, detaches both listeners and
 * drops the target, so a second unbind throws.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

import unnamed.ViewFinder;

public class AdjustVideoFilterFragment_ViewBinding implements Unbinder {
    private AdjustVideoFilterFragment target;
    /**
     * Cancel and done views are kept only so unbind can remove their listeners.
     */
    private View cancelView;
    private View doneView;

    public AdjustVideoFilterFragment_ViewBinding(AdjustVideoFilterFragment adjustVideoFilterFragment, View view) {
        this.target = adjustVideoFilterFragment;
        adjustVideoFilterFragment.titleTextView = ViewFinder.findRequiredViewAsType(view, R.id.tv_adjust_video_filter_title, "field 'titleTextView'", TextView.class);
        adjustVideoFilterFragment.strengthTextView = ViewFinder.findRequiredViewAsType(view, R.id.tv_adjust_video_filter_strength, "field 'strengthTextView'", TextView.class);
        adjustVideoFilterFragment.strengthSeekBar = ViewFinder.findRequiredViewAsType(view, R.id.sb_adjust_video_filter_strength, "field 'strengthSeekBar'", SeekBar.class);
        View cancel = ViewFinder.findRequiredView(view, 2131361845, "method 'onClickCancel'");
        this.cancelView = cancel;
        cancel.setOnClickListener(new AdjustCancelClickListener(this, adjustVideoFilterFragment));
        View done = ViewFinder.findRequiredView(view, R.id.iv_adjust_video_filter_done, "method 'onClickDone'");
        this.doneView = done;
        done.setOnClickListener(new AdjustDoneClickListener(this, adjustVideoFilterFragment));
    }

    @Override
    public void unbind() {
        AdjustVideoFilterFragment adjustVideoFilterFragment = this.target;
        if (adjustVideoFilterFragment != null) {
            // Clearing target first marks the binding as released; the next unbind sees null and
            // reaches the throw.
            this.target = null;
            adjustVideoFilterFragment.titleTextView = null;
            adjustVideoFilterFragment.strengthTextView = null;
            adjustVideoFilterFragment.strengthSeekBar = null;
            // Listeners are detached before the views are dropped, so clicks stop reaching the
            // fragment once it is unbound.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.doneView.setOnClickListener(null);
            this.doneView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
