/*
 * Base for clip-editing screens that carry a clip id, a start time and a seek-bar x position
 * across recreation. Subclasses call restoreState from their own setup, and the platform calls
 * onSaveInstanceState before the activity may be destroyed.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.activity;

import android.os.Bundle;

public abstract class ClipEditActivity extends BaseActivity {
    protected int clipId;
    protected int seekBarCurrentX;
    protected int startTime;

    /**
     * A null bundle means a fresh start, so the fields keep their current values. A saved bundle
     * overwrites all three fields from the same keys that onSaveInstanceState writes.
     */
    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.clipId = savedInstanceState.getInt("clip_id");
            this.startTime = savedInstanceState.getInt("start_time");
            this.seekBarCurrentX = savedInstanceState.getInt("seekbar_current_x");
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved unless clipId is positive, so restoreState then reads 0 for every key
        // because Bundle.getInt defaults to 0.
        if (this.clipId > 0) {
            outState.putInt("clip_id", this.clipId);
            outState.putInt("start_time", this.startTime);
            outState.putInt("seekbar_current_x", this.seekBarCurrentX);
        }
        super.onSaveInstanceState(outState);
    }
}
