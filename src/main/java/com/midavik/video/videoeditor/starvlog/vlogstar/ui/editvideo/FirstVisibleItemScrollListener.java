/*
 * Tracks which toolbar page is current while the list scrolls. From the first visible item it
 * picks either that position or the next one, depending on the scroll direction and where the
 * item's right edge sits against half its width. Only when that pick differs from
 * activity.pendingIndex does it update the field and refresh the toolbar adapter.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.Logger;

class FirstVisibleItemScrollListener extends RecyclerView.OnScrollListener {
    final EditVideoActivity activity;
    final LinearLayoutManager layoutManager;

    FirstVisibleItemScrollListener(EditVideoActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View view;
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int pos = firstVisiblePos;
        view = layoutManager.findViewByPosition(firstVisiblePos);
        boolean onRight = dx >= 0;
        if (onRight) {
            //handle right scroll
            int diff = view.getRight() - (view.getWidth() / 2);
            if (diff <= 0) {
                pos = firstVisiblePos + 1;
            }
        } else {
            //handle left scroll
            int diff = (view.getWidth() / 2) - view.getRight();
            if (diff > 0) {
                pos = firstVisiblePos + 1;
            }
        }
        if (pos != activity.pendingIndex) {
            activity.pendingIndex = pos;
            activity.toolbarAdapter.setPageIndex(activity.pendingIndex);
            activity.toolbarAdapter.notifyDataSetChanged();

            Logger.debug("====!!! firstVisiblePos=" + firstVisiblePos + " " + activity.pendingIndex);
        }
    }

}
