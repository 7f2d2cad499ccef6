package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ProjectsListAdapter adapter;

    ActionClickListener(ProjectsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while no action listener is set.
        if (adapter.actionListener != null) {
            switch (view.getId()) {
                case 2131362177:
                    // Open and export release the player and remove the preview before handing
                    // off; delete and rename keep the preview playing.
                    adapter.releasePlayer();
                    adapter.removeVideoView();
                    adapter.actionListener.onOpenProject(adapter.getSelectedProject());
                    return;
                case 2131362178:
                    adapter.actionListener.onDeleteProject(adapter.getSelectedProject());
                    return;
                case 2131362185:
                    adapter.releasePlayer();
                    adapter.removeVideoView();
                    adapter.actionListener.onExportProject(adapter.getSelectedProject());
                    return;
                case 2131362188:
                    adapter.actionListener.onRenameProject(adapter.getSelectedProject());
                    return;
                // Views with any other id are ignored.
                default:
                    return;
            }
        }
    }
}
