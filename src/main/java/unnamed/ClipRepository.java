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

    public AsyncResult<VideoClip> loadClips(final Context context, final VideoProject project, final ClipEffects.EffectOption option, final int duration) {
        return AsyncResult.create(new LoadClipsTask(this, option, project, context, duration));
    }

    public AsyncResult<Boolean> addClip(VideoProject project, VideoClip clip) {
        // Goes through updateClips with a one-element immutable list.
        return updateClips(project, Collections.singletonList(clip));
    }

    public AsyncResult<Boolean> checkProject(VideoProject project) {
        return AsyncResult.create(new CheckProjectTask(this, project));
    }

    public AsyncResult<Boolean> insertClip(final Context context, final VideoProject project, final VideoClip clip, final int index) {
        return AsyncResult.create(new ClipApplyTask(this, clip, project, index, context));
    }

    public AsyncAction saveProject(VideoProject project) {
        // Runs on the io scheduler. Cache failures still complete normally.
        return AsyncAction.create(new SaveProjectTask(this, project)).subscribeOn(TaskSchedulers.io());
    }

    /**
     * Methods without subscribeOn here run on whatever scheduler the caller subscribes with.
     */
    public AsyncResult<Boolean> saveFrames(final VideoClip clip, final List<VideoFrame> frames) {
        return AsyncResult.create(new ClipRotateTask(this, clip, frames));
    }

    public AsyncResult<Boolean> removeClip(final VideoClip clip) {
        return AsyncResult.create(new RemoveClipTask(this, clip));
    }

    public AsyncResult<VideoClip> reloadClip(final VideoProject project, final VideoClip clip) {
        return AsyncResult.create(new ReloadClipTask(this, project, clip));
    }

    public AsyncResult<Boolean> updateClips(final VideoProject project, final List<VideoClip> clips) {
        return AsyncResult.create(new RemoveClipsTask(this, clips, project));
    }

    public AsyncAction deleteProject(VideoProject project) {
        // Runs on the computation scheduler, unlike saveProject, which uses io.
        return AsyncAction.create(new DeleteProjectTask(this, project)).subscribeOn(TaskSchedulers.computation());
    }
}
