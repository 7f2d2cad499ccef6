package unnamed;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

/**
 * Applies a transition choice at the clip at order: to that clip when it is a transition itself,
 * otherwise to the transition right after it, made there when there is none yet (only between two
 * clips). NONE takes the transition away. Emits the clip to show: the transition, or the clip at
 * order when none is left. Any exception goes to onError.
 */
class LoadClipsTask implements Emitter3<VideoClip> {
    final ClipRepository repository;
    final TransitionHelper.EffectOption option;
    final VideoProject project;
    final Context context;
    final int order;

    LoadClipsTask(ClipRepository repository, TransitionHelper.EffectOption option, VideoProject project,
                  Context context, int order) {
        this.repository = repository;
        this.option = option;
        this.project = project;
        this.context = context;
        this.order = order;
    }

    @Override
    public void subscribe(Emitter2<VideoClip> emitter) throws Exception {
        try {
            VideoClip clip = project.getClipByIndex(order);
            if (clip == null) {
                throw new IllegalArgumentException("No clip at " + order);
            }
            VideoClip next = project.getClipByIndex(order + 1);
            VideoClip transition = clip.isTransition() ? clip
                    : next != null && next.isTransition() ? next : null;
            if (option == TransitionHelper.EffectOption.NONE) {
                if (transition != null) {
                    new ProjectRegistry(project).removeTransition(transition);
                    project.refresh();
                }
                // A transition only stands between two clips, so the clip before it is there.
                emitter.onSuccess(project.getClipByIndex(clip.isTransition() ? order - 1 : order));
            } else if (transition != null) {
                TransitionHelper.insertTransition(project, transition, option.getDuration());
                emitter.onSuccess(transition);
            } else if (next != null) {
                emitter.onSuccess(TransitionHelper.createTransition(project, order + 1, option.getDuration()));
            } else {
                throw new IllegalArgumentException("A transition needs a clip after clip " + order);
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
