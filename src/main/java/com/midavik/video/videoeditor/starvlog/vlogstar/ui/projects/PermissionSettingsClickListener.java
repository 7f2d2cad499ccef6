/*
 * Handles clicks on the settings control inside the permission prompt view: each click asks again,
 * through Permissions.request, for the permissions the screen needs.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.view.View;

import unnamed.Permissions;

class PermissionSettingsClickListener implements View.OnClickListener {

    final ProjectsActivity activity;

    PermissionSettingsClickListener(ProjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Permissions.request(activity);
    }
}
