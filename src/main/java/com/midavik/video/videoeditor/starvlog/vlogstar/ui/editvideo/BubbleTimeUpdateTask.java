/*
 * Applies a dragged bubble position to a timeline item inside an Emitter subscription. The
 * presenter maps the position to a time, the project adjusts that time, and the item's start time
 * is rewritten only for a large enough shift. The first change while the presenter's busy flag is
 * false caches the project and sets the flag, so later moves in the same run skip the cache. Audio
 * items also refresh the sound track manager.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.Completer;
import unnamed.Emitter;
import unnamed.TimelineItem;
import unnamed.Logger;

class BubbleTimeUpdateTask implements Emitter {
    final TimelineItem item;
    final float position;
    final EditVideoPresenter presenter;

    BubbleTimeUpdateTask(EditVideoPresenter presenter, float position, TimelineItem item) {
        this.presenter = presenter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void subscribe(Completer completer) throws Exception {
        Logger.log("bubble pos=%f", Float.valueOf(this.position));
        try {
            long newStartTime = this.presenter.getTimeForPosition(this.position);
            newStartTime = this.presenter.project.adjustBubbleStartTime(newStartTime);
            Logger.log("bubble new time %d", Long.valueOf(newStartTime));
            // Shifts of 15 or less are ignored
            if (Math.abs(newStartTime - this.item.getStartTime()) > 15) {
                if (!this.presenter.busy) {
                    this.presenter.cacheCurrentProject();
                    this.presenter.busy = true;
                }
                this.item.setStartTime(newStartTime);
                if (this.item.isAudio()) {
                    this.presenter.soundTrackManager.refresh();
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // This sits after the try block, so completion is signalled even when the update failed
        // with a caught exception.
        completer.complete();
    }
}
