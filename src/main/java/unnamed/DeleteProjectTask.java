/*
 * Completable source that asks the project manager to clean up one project's unused files, logs
 * any failure, and then completes in every case, so subscribers never receive an error from the
 * cleanup.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

class DeleteProjectTask implements Emitter {
    final ClipRepository owner;
    final VideoProject project;

    DeleteProjectTask(final ClipRepository clipRepository, VideoProject project) {
        this.owner = clipRepository;
        this.project = project;
    }

    @Override
    public void subscribe(Completer completer) throws Exception {
        try {
            ProjectManager.getInstance().cleanUnusedFiles(project);

        } catch (Exception e) {
            Logger.logException(e);
        }
        completer.complete();
    }
}
