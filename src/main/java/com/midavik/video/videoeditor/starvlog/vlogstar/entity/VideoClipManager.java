package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileUtils;

/**
 * Frame and order bookkeeping for clips. A clip's timeline shows one frame per started 2000 ms.
 */
public class VideoClipManager {
    private static final int FRAME_STEP_MS = 2000;

    /**
     * Replaces the clip's saved frames with new ones: duration / 2000 + 1 frames, e.g. 3 for a
     * 5000 ms clip. The clip must already be saved; afterwards its frame list reads the new rows.
     */
    public static void generateVideoFrames(VideoClip clip) throws SQLException {
        List<VideoFrame> frames = generateVideoFrames(clip, clip.getDuration() / FRAME_STEP_MS + 1);
        Dao<VideoFrame, Integer> frameDao = DaoManager.createDao(clip.getDao().getConnectionSource(), VideoFrame.class);
        DeleteBuilder<VideoFrame, Integer> oldFrames = frameDao.deleteBuilder();
        oldFrames.where().eq("clip_id", new SelectArg(clip.getId()));
        oldFrames.delete();
        for (VideoFrame frame : frames) {
            frame.setDao(frameDao);
            frame.create();
        }
        clip.getDao().assignEmptyForeignCollection(clip, "frames");
    }

    /**
     * count frames spread evenly over the clip, not saved; the last one also takes the remainder
     * of the division, and the first is the key frame. Each gets its own new picture path in the
     * project's frames folder.
     */
    public static List<VideoFrame> generateVideoFrames(VideoClip clip, int count) throws SQLException {
        String framesDir = getFramesDir(clip);
        long stamp = System.currentTimeMillis();
        int frameDuration = clip.getDuration() / count;
        List<VideoFrame> frames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int time = i * frameDuration;
            int duration = i == count - 1 ? clip.getDuration() - time : frameDuration;
            String file = new File(framesDir, clip.getId() + "_" + stamp + "_" + i + ".jpg").getAbsolutePath();
            frames.add(new VideoFrame(clip, file, time, duration, i == 0));
        }
        return frames;
    }

    /**
     * Makes room for a clip just placed at its order: every other clip at that order or later
     * moves one place back, and is saved.
     */
    public static void updateClipsOrderAfterClip(List<VideoClip> clips, VideoClip clip) throws SQLException {
        for (VideoClip other : clips) {
            if (other.getId() != clip.getId() && other.getOrder() >= clip.getOrder()) {
                other.setOrder(other.getOrder() + 1);
                other.update();
            }
        }
    }

    /**
     * Points the timeline frames of the clip at this clip object, so they show its new rotation.
     */
    public static void updateFramesForClip(VideoClip clip, List<VideoFrame> frames) {
        for (VideoFrame frame : frames) {
            if (frame.getVideoClip().getId() == clip.getId()) {
                frame.setVideoClip(clip);
            }
        }
    }

    /**
     * The frames folder of the clip's project (project 0 for a clip outside any project), made
     * if missing. Frame pictures and project thumbnails live here.
     */
    static String getFramesDir(VideoClip clip) {
        VideoProject project = clip.getProject();
        return FileUtils.getFramesDir(project == null ? 0 : project.getId());
    }
}
