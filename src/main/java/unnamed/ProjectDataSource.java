package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

/**
 * Project work of the projects screen, as async results that run where they are subscribed on.
 */
public class ProjectDataSource {

    /**
     * Saves a copy of the project, clips and all, as a new project; the copy is the value and a
     * failure is the error.
     */
    public Observable<VideoProject> duplicate(VideoProject project) {
        return Observable.create(emitter -> {
            VideoProject copy = new VideoProject(project);
            copy.update();
            emitter.onSuccess(copy);
        });
    }
}
