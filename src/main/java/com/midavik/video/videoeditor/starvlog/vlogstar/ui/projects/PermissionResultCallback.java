/*
 * Listens on the activity's sync manager. A successful permission result calls
 * syncManager.refresh(); a failure, or a manager already nulled by onDestroy, does nothing.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import unnamed.PermissionCallback;

class PermissionResultCallback implements PermissionCallback {

    final ProjectsActivity activity;

    PermissionResultCallback(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(boolean success) {
        if (success && activity.syncManager != null) {
            activity.syncManager.refresh();
        }
    }
}
