/*
 * Holds a single pending-export flag for the attached activity, which onResume reads and clears.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.choosestyle;

import unnamed.BasePresenter;

public class PendingExportHolder extends BasePresenter<ChooseStyleActivity> {
    private boolean pendingExport = false;

    public void setPendingExport(boolean pendingExport) {
        this.pendingExport = pendingExport;
    }

    public boolean isPendingExport() {
        return pendingExport;
    }
}
