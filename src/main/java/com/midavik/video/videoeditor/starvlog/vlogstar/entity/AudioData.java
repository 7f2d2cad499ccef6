package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row in audio_data: one sound on a project's timeline. It plays the part offsetStart to
 * offsetEnd of its file from startTime in the project on; duration is that part's length. Times
 * are in ms.
 */
@DatabaseTable(tableName = "audio_data")
public class AudioData extends BaseDaoEnabled<AudioData, Integer> {
    /**
     * Types 1 (sound track) and 2 (sound effect) name a file in the app's assets; other types a
     * file on the device.
     */
    private static final int TYPE_TRACK = 1;
    private static final int TYPE_EFFECT = 2;

    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private int id;
    /**
     * Stored as project_id; foreignAutoRefresh loads the full VideoProject when the row is read on
     * its own.
     */
    @DatabaseField(columnName = "project_id", foreign = true, foreignAutoRefresh = true)
    private VideoProject project;
    @DatabaseField(columnName = "file")
    private String file;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "start_time")
    private long startTime;
    @DatabaseField(columnName = "duration")
    private int duration;
    @DatabaseField(columnName = "offset_start")
    private int offsetStart;
    @DatabaseField(columnName = "offset_end")
    private int offsetEnd;
    /**
     * 1 fades the sound in (or out), 0 doesn't.
     */
    @DatabaseField(columnName = "fade_in")
    private int fadeIn;
    @DatabaseField(columnName = "fade_out")
    private int fadeOut;
    /**
     * 0 to 100.
     */
    @DatabaseField(columnName = "volume")
    private int volume = 100;

    public AudioData() {
    }

    /**
     * A new sound of the project: the file (an asset path for types 1 and 2), its title and type.
     */
    public AudioData(VideoProject project, String file, String title, int type) {
        this.project = project;
        this.file = file;
        this.title = title;
        this.type = type;
    }

    /**
     * Copy for the given project copy, with the source's DAO; keepId keeps the row id, otherwise
     * the copy is a new row.
     */
    AudioData(AudioData source, VideoProject project, boolean keepId) {
        setDao(source.getDao());
        if (keepId) {
            id = source.id;
        }
        this.project = project;
        file = source.file;
        title = source.title;
        type = source.type;
        startTime = source.startTime;
        duration = source.duration;
        offsetStart = source.offsetStart;
        offsetEnd = source.offsetEnd;
        fadeIn = source.fadeIn;
        fadeOut = source.fadeOut;
        volume = source.volume;
    }

    public int getId() {
        return id;
    }

    public VideoProject getProject() {
        return project;
    }

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isFromAssets() {
        return type == TYPE_TRACK || type == TYPE_EFFECT;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOffsetStart() {
        return offsetStart;
    }

    public void setOffsetStart(int offsetStart) {
        this.offsetStart = offsetStart;
    }

    public int getOffsetEnd() {
        return offsetEnd;
    }

    public void setOffsetEnd(int offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

    public int getFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
    }

    public boolean isFadeIn() {
        return fadeIn != 0;
    }

    public int getFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
    }

    public boolean isFadeOut() {
        return fadeOut != 0;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
