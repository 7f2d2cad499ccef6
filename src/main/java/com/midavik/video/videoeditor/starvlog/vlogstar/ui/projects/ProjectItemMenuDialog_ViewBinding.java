/*
 * Binds the project menu dialog's five action views to click listeners, each built with this
 * binding and the dialog. ButterKnife.bind in the dialog creates it, and the dialog's
 * onDestroyView calls unbind. Unlike the privacy policy binding, it sets no fields on the dialog.
 * It only keeps the views so their listeners can be removed later. Calling unbind a second time
 * throws.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class ProjectItemMenuDialog_ViewBinding implements Unbinder {
    private ProjectItemMenuDialog target;
    private View editTitleView;
    private View duplicateView;
    private View deleteView;
    private View reportCrashView;
    private View cancelView;

    public ProjectItemMenuDialog_ViewBinding(ProjectItemMenuDialog target, View now) {
        this.target = target;
        // Each view is found by id in the inflated view passed as now, and the same local variable
        // is reused for all five.
        View findRequiredView = ViewFinder.findRequiredView(now, 2131362182, "method 'onClickEditTitle'");
        this.editTitleView = findRequiredView;
        findRequiredView.setOnClickListener(new EditTitleClickListener(this, target));
        findRequiredView = ViewFinder.findRequiredView(now, 2131362181, "method 'onClickDuplicate'");
        this.duplicateView = findRequiredView;
        findRequiredView.setOnClickListener(new DuplicateClickListener(this, target));
        findRequiredView = ViewFinder.findRequiredView(now, 2131362180, "method 'onClickDelete'");
        this.deleteView = findRequiredView;
        findRequiredView.setOnClickListener(new DeleteClickListener(this, target));
        findRequiredView = ViewFinder.findRequiredView(now, 2131362183, "method 'onClickReportCrash'");
        this.reportCrashView = findRequiredView;
        findRequiredView.setOnClickListener(new ReportCrashClickListener(this, target));
        findRequiredView = ViewFinder.findRequiredView(now, 2131362179, "method 'onClickCancel'");
        this.cancelView = findRequiredView;
        findRequiredView.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The guard makes a second unbind throw IllegalStateException instead of clearing twice.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the views, so a repeat call always hits the guard.
        this.target = null;
        // Each listener is removed before its view reference is dropped, because after that the
        // view can no longer be reached.
        this.editTitleView.setOnClickListener(null);
        this.editTitleView = null;
        this.duplicateView.setOnClickListener(null);
        this.duplicateView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.reportCrashView.setOnClickListener(null);
        this.reportCrashView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
