package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity.BaseActivity;

/**
 * The editor of one project. It is started with the project's id in EXTRA_PROJECT_ID, 0 for a new
 * empty project, and with EXTRA_EXIT true when no projects screen waits behind it.
 */
public class EditVideoActivity extends BaseActivity {
    public static final String EXTRA_PROJECT_ID = "project_id";
    public static final String EXTRA_EXIT = "exit";
}
