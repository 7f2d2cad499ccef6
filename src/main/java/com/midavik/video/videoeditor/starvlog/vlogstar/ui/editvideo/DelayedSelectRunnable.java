/*
 * Runnable that selects the clip at a fixed position on the activity, with or without force, and
 * can then ask the clips adapter to redraw that position.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

class DelayedSelectRunnable implements Runnable {
    final int position;
    final boolean force;
    final boolean notifyAdapter;
    final EditVideoActivity activity;

    DelayedSelectRunnable(EditVideoActivity activity, int position, boolean force, boolean notifyAdapter) {
        this.activity = activity;
        this.position = position;
        this.force = force;
        this.notifyAdapter = notifyAdapter;
    }

    @Override
    public void run() {
        this.activity.selectClipAt(this.position, this.force);
        // The null check skips the redraw when no adapter has been set.
        if (this.notifyAdapter && this.activity.clipsAdapter != null) {
            this.activity.clipsAdapter.notifyItemChanged(this.position);
        }
    }
}
