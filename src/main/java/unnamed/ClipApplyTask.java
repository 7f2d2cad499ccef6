/*
 * Runs one edit on a project clip as a deferred task. A transition clip is inserted into the
 * project at the given index. Any other clip has its photo duration changed through a clip
 * importer. The outcome goes to the emitter, either as success with true or as the caught
 * exception.
 */
package unnamed;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.VideoClipImporter;

class ClipApplyTask implements Emitter3<Boolean> {
    final VideoClip clip;
    final VideoProject project;
    final int index;
    final Context context;
    final ClipRepository renderer;

    ClipApplyTask(ClipRepository renderer, VideoClip clip, VideoProject project, int index, Context context) {
        this.renderer = renderer;
        this.clip = clip;
        this.project = project;
        this.index = index;
        this.context = context;
    }

    @Override
    public void subscribe(Emitter2<Boolean> emitter) throws Exception {
        try {
            if (clip.isTransition()) {
                TransitionHelper.insertTransition(project, clip, index);
            } else {
                VideoClipImporter importer = new VideoClipImporter(context, project);
                importer.changePhotoDuration(clip, index);
            }
            // Reached only when neither edit branch threw.
            emitter.onSuccess(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
