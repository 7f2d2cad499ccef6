/*
 * Action source that caches the project through ProjectManager when subscribed; any Exception is
 * logged and swallowed, and onComplete runs in both cases, so subscribers see completion rather
 * than an error.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

class SaveProjectTask implements ActionSource {
    final ClipRepository repository;
    final VideoProject project;

    SaveProjectTask(ClipRepository repository, VideoProject project) {
        this.repository = repository;
        this.project = project;
    }

    @Override
    public void subscribe(Completer completer) throws Exception {
        try {
            ProjectManager.getInstance().cacheProject(project);
        } catch (Exception e) {
            Logger.error(e);
        }
        completer.onComplete();
    }
}
