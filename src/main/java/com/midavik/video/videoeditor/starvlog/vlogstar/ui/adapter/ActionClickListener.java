/*
 * Routes clicks on a project's action views to the adapter's action listener, passing the
 * adapter's currently selected project. The view id picks the callback: onEdit and onPlay first
 * release the adapter's player and remove its preview view, while onMore and onShare leave both in
 * place.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ProjectsListAdapter adapter;

    ActionClickListener(ProjectsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // With no action listener set, every click is ignored, so the player is not released
        // either.
        if (adapter.actionListener != null) {
            switch (view.getId()) {
                case 2131362177:
                    // Edit and play release the player and remove the preview before handing
                    // off; more and share keep the preview playing.
                    adapter.releasePlayer();
                    adapter.removeVideoView();
                    adapter.actionListener.onEdit(adapter.getSelectedProject());
                    return;
                case 2131362178:
                    adapter.actionListener.onMore(adapter.getSelectedProject());
                    return;
                case 2131362185:
                    adapter.releasePlayer();
                    adapter.removeVideoView();
                    adapter.actionListener.onPlay(adapter.getSelectedProject());
                    return;
                case 2131362188:
                    adapter.actionListener.onShare(adapter.getSelectedProject());
                    return;
                default:
                    return;
            }
        }
    }
}
