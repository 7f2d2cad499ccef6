/*
 * Wraps one commitChanges call as a Callable for the transaction manager; it returns true when the
 * call completes and lets any SQLException propagate so the transaction rolls back.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.util.concurrent.Callable;

/**
* Replaces the rows of oldProject with those of newProject.
*/
class SaveTask implements Callable<Boolean>{
    final ProjectManager manager;
    final VideoProject oldProject;
    final VideoProject newProject;

    SaveTask(ProjectManager manager, VideoProject oldProject, VideoProject newProject) {
        this.manager = manager;
        this.oldProject = oldProject;
        this.newProject = newProject;
    }

    @Override
    public Boolean call() throws Exception {
        this.manager.commitChanges(oldProject, newProject);
        return true;
    }
}
