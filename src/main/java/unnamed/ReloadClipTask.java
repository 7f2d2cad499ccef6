package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

/**
 * Puts a copy of the clip, with the same file and settings, right after it in the project; the
 * clips after it move one place back. Emits the copy; any exception goes to onError.
 */
class ReloadClipTask implements Emitter3<VideoClip> {
    final ClipRepository repository;
    final VideoProject project;
    final VideoClip clip;

    ReloadClipTask(ClipRepository repository, VideoProject project, VideoClip clip) {
        this.repository = repository;
        this.project = project;
        this.clip = clip;
    }

    @Override
    public void subscribe(Emitter2<VideoClip> emitter) throws Exception {
        try {
            VideoClip copy = new VideoClip(clip);
            copy.setOrder(clip.getOrder() + 1);
            copy.create();
            VideoClipManager.updateClipsOrderAfterClip(project.getClipList(), copy);
            project.refresh();
            VideoClipManager.generateVideoFrames(copy);
            project.recountVideoDurationAndFrames();
            copy.refresh();
            emitter.onSuccess(copy);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
