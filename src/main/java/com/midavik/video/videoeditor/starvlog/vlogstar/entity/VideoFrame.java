package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import android.graphics.Bitmap;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row in video_frames: one timeline cell of a clip, showing the picture at time (ms into
 * the clip) for duration ms. The picture file is written by the frame loader; the loaded bitmap
 * and the timeline placement flags live only in memory.
 */
@DatabaseTable(tableName = "video_frames")
public class VideoFrame extends BaseDaoEnabled<VideoFrame, Integer> {
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private int id;
    @DatabaseField(columnName = "clip_id", foreign = true)
    private VideoClip videoClip;
    @DatabaseField(columnName = "file")
    private String file;
    @DatabaseField(columnName = "time")
    private int time;
    @DatabaseField(columnName = "duration")
    private int duration;
    /**
     * The first frame of its clip, the one that stands for the clip.
     */
    @DatabaseField(columnName = "key_frame")
    private boolean keyFrame;

    private Bitmap picture;
    private long durationBefore;
    private boolean onlyOneInClip;
    private boolean lastInClip;

    public VideoFrame() {
    }

    VideoFrame(VideoClip videoClip, String file, int time, int duration, boolean keyFrame) {
        this.videoClip = videoClip;
        this.file = file;
        this.time = time;
        this.duration = duration;
        this.keyFrame = keyFrame;
    }

    /**
     * Copy for the given clip copy, with the source's DAO; keepId keeps the row id, otherwise the
     * copy is a new row.
     */
    VideoFrame(VideoFrame source, VideoClip videoClip, boolean keepId) {
        this(videoClip, source.file, source.time, source.duration, source.keyFrame);
        if (keepId) {
            id = source.id;
        }
        setDao(source.getDao());
    }

    public VideoClip getVideoClip() {
        return videoClip;
    }

    void setVideoClip(VideoClip videoClip) {
        this.videoClip = videoClip;
    }

    public String getFile() {
        return file;
    }

    /**
     * Where the frame's picture is taken in its clip, in ms.
     */
    public int getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }

    public boolean isTransition() {
        return videoClip.isTransition();
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    /**
     * Where the frame starts on the project's timeline, in ms.
     */
    public long getDurationBefore() {
        return durationBefore;
    }

    public void setDurationBefore(long durationBefore) {
        this.durationBefore = durationBefore;
    }

    public void setOnlyOneInClip(boolean onlyOneInClip) {
        this.onlyOneInClip = onlyOneInClip;
    }

    public boolean isLastInClip() {
        return lastInClip;
    }

    public void setLastInClip(boolean lastInClip) {
        this.lastInClip = lastInClip;
    }
}
