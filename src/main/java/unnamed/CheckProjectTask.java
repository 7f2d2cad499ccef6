/*
 * Emitter source that, on subscribe, calls ProjectManager's saveProject for the stored project and
 * emits the returned Boolean, passing any Exception to onError instead of throwing it.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

class CheckProjectTask implements Emitter3<Boolean> {
    final ClipRepository repository;
    final VideoProject project;

    CheckProjectTask(ClipRepository repository, VideoProject project) {
        this.repository = repository;
        this.project = project;
    }

    @Override
    public void subscribe(Emitter2<Boolean> emitter) throws Exception {
        try {
            emitter.onSuccess(Boolean.valueOf(ProjectManager.getInstance().saveProject(project)));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
