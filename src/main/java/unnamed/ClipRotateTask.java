/*
 * Rotates one clip as a deferred task, clears its offset, refreshes it and rebuilds the given
 * frame list for it. It reports true on success, or passes the caught exception to the emitter.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;

import java.util.List;

class ClipRotateTask implements Emitter3<Boolean> {
    final VideoClip clip;
    final List frames;
    final ClipRepository owner;

    ClipRotateTask(ClipRepository owner, VideoClip clip, List frames) {
        this.owner = owner;
        this.clip = clip;
        this.frames = frames;
    }

    @Override
    public void subscribe(Emitter2<Boolean> emitter) throws Exception {
        try {
            clip.rotate();
            // The offset is cleared after rotating and before update() and the frame rebuild read
            // the clip.
            clip.setOffset(0f, 0f);
            clip.update();
            VideoClipManager.updateFramesForClip(clip, frames);
            emitter.onSuccess(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
