/*
 * Process-wide holder of a cached copy of the project being edited, with file cleanup and database
 * saving built on that copy. getInstance creates the single manager lazily with double-checked
 * locking on a volatile field. reset drops the manager, so the next getInstance call starts with
 * no cache. saveProject works only after cacheProject has stored a copy: it replaces the cache
 * with a copy of the given project, then runs commitChanges through SaveTask inside one database
 * transaction. cleanUnusedFiles removes files in the project's clip, sound and frame directories
 * that the project does not reference.
 */
package unnamed;

import com.j256.ormlite.misc.TransactionManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.AudioData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.SubtitleData;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.io.File;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ProjectManager {
    private static volatile ProjectManager instance;
    private VideoProject cachedProject;
    private ProjectManager() {
    }

    public static ProjectManager getInstance() {
        ProjectManager manager = instance;
        if (manager == null) {
            synchronized (ProjectManager.class) {
                manager = instance;
                if (manager == null) {
                    manager = new ProjectManager();
                    instance = manager;
                }
            }
        }
        return manager;
    }

    private void deleteUnusedSounds(VideoProject video) {
        FileUtils.getSoundsDir(video.getId());
        File audioFile = new File(FileUtils.getSoundsDir(video.getId()));
        // Nothing is deleted when the directory is missing or the sound list is null; an empty
        // sound list deletes every file in the directory.
        if (audioFile.exists()&&video.getSoundList()!=null) {
            File audios[] = audioFile.listFiles();
            // A file is kept only when a stored path equals its absolute path string exactly;
            // every other file in the directory is deleted.
            Set<String> removable = new HashSet<>();
            for (File f : audios)
                removable.add(f.getAbsolutePath());
            for (AudioData s : video.getSoundList()) {
                if (removable.contains(s.getFile()))
                    removable.remove(s.getFile());
            }
            for (String path : removable)
                FileUtils.deleteFile(path);
        }
    }

    private void deleteUnusedFrames(VideoProject video){
        File framesDir = new File(FileUtils.getFramesDir(video.getId()));
        if (!framesDir.exists()){
            return;
        }
        File frameFiles[] = framesDir.listFiles();
        Set<String> removable = new HashSet<>();
        for (File f : frameFiles)
            removable.add(f.getAbsolutePath());

        // The project's thumbnail is kept along with every frame of every clip.
        if(removable.contains(video.getThumbnailPath()))
            removable.remove(video.getThumbnailPath());
        for (VideoClip videoClip : video.getClipList()) {
            for (VideoFrame videoFrame : videoClip.getVideoFrames()) {
                if(removable.contains(videoFrame.getFile())){
                    removable.remove(videoFrame.getFile());
                }
            }
        }
        for(String path:removable){
            FileUtils.deleteFile(path);
        }
    }

    private void deleteUnusedClipFiles(VideoProject video) {
        FileUtils.getOutputDir(video.getId());
        File videoClipFile = new File(FileUtils.getOutputDir(video.getId()));
        if (!videoClipFile.exists())
            return;
        File videos[] = videoClipFile.listFiles();
        Set<String> removable = new HashSet<>();
        for (File f : videos)
            removable.add(f.getAbsolutePath());
        for (VideoClip clip : video.getClipList()) {
            if(removable.contains(clip.getFile()))
                removable.remove(clip.getFile());
            // Both a clip's current file and its original file are kept.
            if(removable.contains(clip.getOriginalFile()))
                removable.remove(clip.getOriginalFile());
        }
        for(String path:removable)
            FileUtils.deleteFile(path);
    }

    public boolean hasCachedProject() {
        return cachedProject != null;
    }

    public static void reset() {
        synchronized (ProjectManager.class) {
            instance = null;
        }
    }

    public void cacheProject(VideoProject video) {
        try {
            // If the copy throws, the error is logged and the previously cached copy stays in
            // place.
            cachedProject = new VideoProject(video,true);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void cleanUnusedFiles(VideoProject video){
        deleteUnusedClipFiles(video);
        deleteUnusedSounds(video);
        deleteUnusedFrames(video);
    }

    /**
     * Caches a copy of the given project and writes the previously cached snapshot
     * to the database in place of the given project's rows.
     */
    public boolean saveProject(VideoProject project) {
        // Read before cacheProject overwrites the field, so the transaction receives the copy
        // cached earlier. Without an earlier cache, nothing is saved and false is returned.
        final VideoProject snapshot = cachedProject;
        if (snapshot != null) {
            cacheProject(project);
            // The given project goes into SaveTask's oldProject slot, and the earlier copy into
            // its newProject slot.
            return saveInTransaction(project, snapshot);
        }
        return false;
    }

    private boolean saveInTransaction(VideoProject project, VideoProject snapshot) {
        try {
            // callInTransaction rolls back if the task throws; the exception is then logged here
            // and false is returned.
            return TransactionManager.callInTransaction(
                    DatabaseHelper.getInstance().getConnectionSource(),
                    new SaveTask(this, project, snapshot));
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * For each child type, the first project's rows are deleted before the second project's rows
     * are created, and each clip's frames are created right after the clip. Running inside a
     * transaction means a failure part way through is rolled back as a whole.
     */
    final void commitChanges(final VideoProject oldProject, final VideoProject newProject) throws SQLException {
        newProject.update();
        for (VideoClip videoClip : oldProject.getClipList())
            videoClip.delete(false);
        for (VideoClip videoClip : newProject.getClipList()) {
            videoClip.create();
            for (VideoFrame videoFrame : videoClip.getVideoFrames())
                videoFrame.create();
        }
        for (AudioData sound : oldProject.getSoundList())
            sound.delete();
        for (AudioData sound : newProject.getSoundList())
            sound.create();
        for (SubtitleData subTitle : oldProject.getSubtitleList())
            subTitle.delete();
        for (SubtitleData subTitle : newProject.getSubtitleList())
            subTitle.create();
    }
}
