/*
 * Binds the share screen's cancel and done views to onClickCancel and onClickDone through listener
 * objects. It keeps both views so unbind can detach their listeners, and unbind throws if called
 * twice. It sets no activity fields.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class SnapchatShareToActivity_ViewBinding implements Unbinder {
    private SnapchatShareToActivity target;
    private View cancelView;
    private View doneView;

    public SnapchatShareToActivity_ViewBinding(SnapchatShareToActivity target, View source) {
        this.target = target;
        View view = ViewFinder.findRequiredView(source, 2131362393, "method 'onClickCancel'");
        this.cancelView = view;
        view.setOnClickListener(new SnapchatCancelClickListener(this, target));
        view = ViewFinder.findRequiredView(source, 2131362394, "method 'onClickDone'");
        this.doneView = view;
        view.setOnClickListener(new DoneClickListener(this, target));
    }

    @Override
    public void unbind() {
        // There are no target fields to clear here, only the two listeners.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
    }
}
