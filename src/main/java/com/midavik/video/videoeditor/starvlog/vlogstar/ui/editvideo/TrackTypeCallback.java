/*
 * Sets the presenter's media type from the selected track's class, refreshes tool visibility for
 * that type and then completes the completer.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.AudioTimelineItem;
import unnamed.Completer;
import unnamed.Emitter;
import unnamed.SubtitleTimelineItem;
import unnamed.TimelineItem;

/**
 Edit Video - Subscribe for processing track type
 */

class TrackTypeCallback implements Emitter {

    final EditVideoPresenter owner;
    final TimelineItem track;
    final boolean showText;

    TrackTypeCallback(EditVideoPresenter owner, TimelineItem track, boolean showText) {
        this.owner = owner;
        this.track = track;
        this.showText = showText;
    }

    @Override
    public void onPrepared(Completer completer) throws Exception {
        // pick the edit mode from the selected track's type
        if (track instanceof SubtitleTimelineItem) {
            owner.mediaType = EditVideoPresenter.MediaType.TEXT;
            // Only subtitle tracks with showText set cache the current project and mark the
            // presenter busy; audio tracks never do.
            if (showText) {
                owner.cacheCurrentProject();
                owner.busy = true;
            }
        } else if (track instanceof AudioTimelineItem) {
            owner.mediaType = EditVideoPresenter.MediaType.SOUND;
        }
        // A track that is neither subtitle nor audio leaves mediaType as it was, so the tools
        // shown follow the previous type.
        owner.updateToolVisibility(owner.mediaType);
        // complete is reached only if nothing above throws; an exception propagates instead.
        completer.complete();
    }

}
