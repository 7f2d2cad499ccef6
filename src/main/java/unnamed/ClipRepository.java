package unnamed;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.util.Collections;
import java.util.List;

/**
 * Each method wraps its work in a deferred task that runs only on subscription.
 */
public class ClipRepository {

    /**
     * Puts the transition effect after the clip at the given order.
     */
    public AsyncResult<VideoClip> applyEffect(final Context context, final VideoProject project, final TransitionHelper.EffectOption option, final int order) {
        return AsyncResult.create(new LoadClipsTask(this, option, project, context, order));
    }

    public AsyncResult<Boolean> addClip(VideoProject project, VideoClip clip) {
        // Goes through deleteClips with a one-element immutable list.
        return deleteClips(project, Collections.singletonList(clip));
    }

    /**
     * Writes the project back as it was when last cached, e.g. by saveProject before an edit.
     * Emits false when nothing was cached.
     */
    public Observable<Boolean> undoProject(VideoProject project) {
        return Observable.create(new CheckProjectTask(this, project));
    }

    /**
     * Gives the clip a new duration; a photo clip is encoded again for it.
     */
    public AsyncResult<Boolean> updateClip(final Context context, final VideoProject project, final VideoClip clip, final int duration) {
        return AsyncResult.create(new ClipApplyTask(this, clip, project, duration, context));
    }

    public AsyncAction saveProject(VideoProject project) {
        // Runs on the io scheduler. Cache failures still complete normally.
        return AsyncAction.create(new SaveProjectTask(this, project)).subscribeOn(TaskSchedulers.io());
    }

    /**
     * Methods without subscribeOn here run on whatever scheduler the caller subscribes with.
     */
    public AsyncResult<Boolean> rotateClip(final VideoClip clip, final List<VideoFrame> frames) {
        return AsyncResult.create(new ClipRotateTask(this, clip, frames));
    }

    /**
     * Flips the clip and saves it; emits true.
     */
    public AsyncResult<Boolean> loadFrames(final VideoClip clip) {
        return AsyncResult.create(new RemoveClipTask(this, clip));
    }

    public AsyncResult<VideoClip> reloadClip(final VideoProject project, final VideoClip clip) {
        return AsyncResult.create(new ReloadClipTask(this, project, clip));
    }

    public AsyncResult<Boolean> deleteClips(final VideoProject project, final List<VideoClip> clips) {
        return AsyncResult.create(new RemoveClipsTask(this, clips, project));
    }

    /**
     * Deletes the files in the project's folders that none of its clips, frames and sounds use.
     */
    public AsyncAction loadClips(VideoProject project) {
        // Runs on the computation scheduler, unlike saveProject, which uses io.
        return AsyncAction.create(new DeleteProjectTask(this, project)).subscribeOn(TaskSchedulers.computation());
    }
}
