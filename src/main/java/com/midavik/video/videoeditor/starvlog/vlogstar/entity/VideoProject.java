package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import android.graphics.Color;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.Logger;
import unnamed.VideoOrientation;

/**
 * ORMLite row in video_projects: one video being made. Its clips, sounds and subtitles are rows
 * of their own tables pointing at it by project_id; read from the database, the project reaches
 * them through lazy collections, which query on each use. Times are in ms.
 */
@DatabaseTable(tableName = "video_projects")
public class VideoProject extends BaseDaoEnabled<VideoProject, Integer> {
    /**
     * The shortest clip there can be, so the latest time a subtitle or sound may start at is the
     * duration less this.
     */
    private static final int MIN_CLIP_DURATION = 50;

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "author")
    private String author;
    @DatabaseField(columnName = "place")
    private String place;
    /**
     * When the project was made; the projects list shows the newest first.
     */
    @DatabaseField(columnName = "date")
    private Date date;
    /**
     * The date written on the video's title card.
     */
    @DatabaseField(columnName = "output_date", dataType = DataType.DATE_STRING)
    private Date outputVideoDate;
    @DatabaseField(columnName = "bg_color")
    private int backgroundColor = Color.BLACK;
    @DatabaseField(columnName = "thumbnail_path")
    private String thumbnailPath;
    /**
     * The last exported video, and the MD5 of the project's content when it was exported.
     */
    @DatabaseField(columnName = "file")
    private String file;
    @DatabaseField(columnName = "export_md5")
    private String exportMd5;
    /**
     * Sum of the clip durations and of their frame counts, kept by recountVideoDurationAndFrames.
     */
    @DatabaseField(columnName = "duration")
    private int duration;
    @DatabaseField(columnName = "frames_count")
    private int videoFramesCount;
    /**
     * How long a photo added to the project shows.
     */
    @DatabaseField(columnName = "photo_duration")
    private int photoDuration = 3000;
    @DatabaseField(columnName = "auto_add_hashtag")
    private boolean autoAddHashtag;
    /**
     * The shape of the video; the first clip added sets it, the settings screen may change it.
     */
    @DatabaseField(columnName = "orientation")
    private VideoOrientation.Orientation orientation = VideoOrientation.Orientation.LANDSCAPE;
    @ForeignCollectionField(orderColumnName = "clip_order")
    private Collection<VideoClip> clips;
    @ForeignCollectionField(orderColumnName = "start_time")
    private Collection<AudioData> sounds;
    @ForeignCollectionField(orderColumnName = "start_time")
    private Collection<SubtitleData> subtitles;

    public VideoProject() {
    }

    /**
     * Saves the project as a new row and reads it back, so a new project has its (empty) clips,
     * sounds and subtitles like one read from the database.
     */
    @Override
    public int create() throws SQLException {
        int created = super.create();
        refresh();
        return created;
    }

    /**
     * Duplicates source as a new project dated now, with copies of its clips (and their frames),
     * sounds and subtitles saved as new rows, which it holds in plain lists. The copies use the
     * same media files.
     */
    public VideoProject(VideoProject source) throws SQLException {
        this(source, false);
    }

    /**
     * With keepIds the copy is an in-memory snapshot of source: same ids and date, and its clips,
     * frames, sounds and subtitles are copies held in plain lists, nothing is written. Without it,
     * see VideoProject(VideoProject).
     */
    public VideoProject(VideoProject source, boolean keepIds) throws SQLException {
        setDao(source.getDao());
        title = source.title;
        author = source.author;
        place = source.place;
        outputVideoDate = source.outputVideoDate;
        backgroundColor = source.backgroundColor;
        thumbnailPath = source.thumbnailPath;
        file = source.file;
        exportMd5 = source.exportMd5;
        duration = source.duration;
        videoFramesCount = source.videoFramesCount;
        photoDuration = source.photoDuration;
        autoAddHashtag = source.autoAddHashtag;
        orientation = source.orientation;
        if (keepIds) {
            id = source.id;
            date = source.date;
        } else {
            date = new Date();
            create();
        }
        List<VideoClip> clipCopies = new ArrayList<>();
        for (VideoClip clip : source.getClipList()) {
            VideoClip copy = new VideoClip(clip, this, keepIds);
            if (!keepIds) {
                copy.create();
                for (VideoFrame frame : copy.getVideoFrames()) {
                    frame.create();
                }
            }
            clipCopies.add(copy);
        }
        clips = clipCopies;
        List<AudioData> soundCopies = new ArrayList<>();
        if (source.sounds != null) {
            for (AudioData sound : source.sounds) {
                AudioData copy = new AudioData(sound, this, keepIds);
                if (!keepIds) {
                    copy.create();
                }
                soundCopies.add(copy);
            }
        }
        sounds = soundCopies;
        List<SubtitleData> subtitleCopies = new ArrayList<>();
        if (source.subtitles != null) {
            for (SubtitleData subtitle : source.subtitles) {
                SubtitleData copy = new SubtitleData(subtitle, this, keepIds);
                if (!keepIds) {
                    copy.create();
                }
                subtitleCopies.add(copy);
            }
        }
        subtitles = subtitleCopies;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getOutputVideoDate() {
        return outputVideoDate;
    }

    public void setOutputVideoDate(Date outputVideoDate) {
        this.outputVideoDate = outputVideoDate;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Sets the background colour and saves the project; a failed save is only logged.
     */
    public void saveBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        try {
            update();
        } catch (SQLException e) {
            Logger.log(e);
        }
    }

    /**
     * The background colour as red, green, blue and alpha from 0 to 1.
     */
    public float[] getBackgroundColorArray() {
        return new float[]{Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
                Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f};
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean hasThumbnailPath() {
        return thumbnailPath != null;
    }

    public boolean existsThumbnailPath() {
        return thumbnailPath != null && new File(thumbnailPath).exists();
    }

    /**
     * Takes the thumbnail from the first clip; a project with no clips, or starting with a
     * transition, gets none. The project is not saved.
     */
    public void updateThumbnail() {
        VideoClip firstClip = getClipByIndex(0);
        thumbnailPath = firstClip == null || firstClip.isTransition() ? null : firstClip.generateThumbnail();
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean hasFile() {
        return file != null && new File(file).exists();
    }

    /**
     * Remembers the content being exported, for isChanged. The project is not saved.
     */
    public void generateMD5ForExport() {
        exportMd5 = contentMd5();
    }

    /**
     * True when the content differs from the one last exported, or nothing was exported yet.
     */
    public boolean isChanged() {
        return !contentMd5().equals(exportMd5);
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Takes a clip's duration off before the clip changes; recountVideoDurationAndFrames sets the
     * exact sum again.
     */
    public void decreaseDuration(int clipDuration) {
        duration -= clipDuration;
    }

    /**
     * The start time moved inside the project: between 0 and the duration less 50 ms.
     */
    public long adjustBubbleStartTime(long startTime) {
        return Math.max(0, Math.min(startTime, duration - MIN_CLIP_DURATION));
    }

    /**
     * The duration as minutes and seconds, e.g. "1:05".
     */
    public String getDurationAsHumanReadable() {
        int seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public int getVideoFramesCount() {
        return videoFramesCount;
    }

    public int getPhotoDuration() {
        return photoDuration;
    }

    public void setPhotoDuration(int photoDuration) {
        this.photoDuration = photoDuration;
    }

    public VideoOrientation.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(VideoOrientation.Orientation orientation) {
        this.orientation = orientation;
    }

    public boolean isInLandscape() {
        return orientation == VideoOrientation.Orientation.LANDSCAPE;
    }

    public boolean isInSquare() {
        return orientation == VideoOrientation.Orientation.SQUARE;
    }

    public boolean isAutoAddHashtag() {
        return autoAddHashtag;
    }

    /**
     * The clips in timeline order, as a new list; empty for a project not read from the database
     * yet.
     */
    public List<VideoClip> getClipList() {
        return clips == null ? new ArrayList<>() : new ArrayList<>(clips);
    }

    /**
     * The clip at that timeline position, or null past the end.
     */
    public VideoClip getClipByIndex(int index) {
        List<VideoClip> clipList = getClipList();
        return index < clipList.size() ? clipList.get(index) : null;
    }

    public boolean hasClips() {
        return !getClipList().isEmpty();
    }

    public boolean hasPhotoClips() {
        for (VideoClip clip : getClipList()) {
            if (clip.isPhoto()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTransitions() {
        for (VideoClip clip : getClipList()) {
            if (clip.isTransition()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sounds by start time; null for a project not read from the database yet. Adding to the
     * collection saves the sound as this project's.
     */
    public Collection<AudioData> getSoundList() {
        return sounds;
    }

    /**
     * The subtitles by start time; null for a project not read from the database yet.
     */
    public Collection<SubtitleData> getSubtitleList() {
        return subtitles;
    }

    public boolean hasSubtitleList() {
        return subtitles != null && !subtitles.isEmpty();
    }

    /**
     * Size of the clip files together in whole MB, as an estimate of the exported video's.
     */
    public long calculateFilesizeInMb() {
        long bytes = 0;
        for (VideoClip clip : getClipList()) {
            if (!clip.isTransition()) {
                bytes += new File(clip.getFile()).length();
            }
        }
        return bytes / (1024 * 1024);
    }

    /**
     * Walks the clips in order to give each its start time and the number of frames before it,
     * then sums the duration and frame count of the project. Clips and project are saved.
     */
    public void recountVideoDurationAndFrames() throws SQLException {
        int position = 0;
        int framesBefore = 0;
        for (VideoClip clip : getClipList()) {
            clip.setSecondsBefore(position);
            clip.setFramesBefore(framesBefore);
            clip.update();
            position += clip.getDuration();
            framesBefore += clip.getVideoFrames().size();
        }
        duration = position;
        videoFramesCount = framesBefore;
        update();
    }

    /**
     * Deletes the frame pictures of a clip about to get new frames, except those another clip's
     * frames or the project thumbnail still use.
     */
    public void deleteClipFramesIfNotUsed(VideoClip clip) {
        Set<String> usedFiles = new HashSet<>();
        for (VideoClip other : getClipList()) {
            if (other.getId() != clip.getId()) {
                for (VideoFrame frame : other.getVideoFrames()) {
                    usedFiles.add(frame.getFile());
                }
            }
        }
        usedFiles.add(thumbnailPath);
        for (VideoFrame frame : clip.getVideoFrames()) {
            if (frame.getFile() != null && !usedFiles.contains(frame.getFile())) {
                new File(frame.getFile()).delete();
            }
        }
    }

    /**
     * Deletes the clip with that id and its frames, keeping its files, and closes the gap: the
     * clips after it move one place forward, and times and frame counts are recounted.
     */
    public void deleteClipByIdAndDecrementClipsPos(int clipId) throws SQLException {
        List<VideoClip> clipList = getClipList();
        for (VideoClip clip : clipList) {
            if (clip.getId() == clipId) {
                clip.delete(false);
                for (VideoClip other : clipList) {
                    if (other.getOrder() > clip.getOrder()) {
                        other.setOrder(other.getOrder() - 1);
                        other.update();
                    }
                }
                recountVideoDurationAndFrames();
                return;
            }
        }
    }

    /**
     * Applies a new clip order, already saved on the clips: recounts times and frame counts and
     * retakes the thumbnail, as the first clip may have changed. The project is saved.
     */
    public void swapClips() throws SQLException {
        updateThumbnail();
        recountVideoDurationAndFrames();
    }

    /**
     * Like swapClips, after deleting the transitions the new order left out of place: a
     * transition stays only between two clips that aren't transitions.
     */
    public void swapClipsAndRemoveOddTransitions() throws SQLException {
        List<VideoClip> clipList = getClipList();
        int order = 0;
        for (int i = 0; i < clipList.size(); i++) {
            VideoClip clip = clipList.get(i);
            boolean betweenClips = i > 0 && i < clipList.size() - 1
                    && !clipList.get(i - 1).isTransition() && !clipList.get(i + 1).isTransition();
            if (clip.isTransition() && !betweenClips) {
                clip.delete(false);
            } else {
                clip.setOrder(order++);
                clip.update();
            }
        }
        swapClips();
    }

    /**
     * Deletes the project with its clips (and their frames), sounds and subtitles. Media files
     * stay; ProjectManager.cleanUnusedFiles removes them.
     */
    @Override
    public int delete() throws SQLException {
        for (VideoClip clip : getClipList()) {
            clip.delete(false);
        }
        if (sounds != null) {
            for (AudioData sound : new ArrayList<>(sounds)) {
                sound.delete();
            }
        }
        if (subtitles != null) {
            for (SubtitleData subtitle : new ArrayList<>(subtitles)) {
                subtitle.delete();
            }
        }
        return super.delete();
    }

    /**
     * MD5 of everything that shows in the exported video.
     */
    private String contentMd5() {
        StringBuilder content = new StringBuilder();
        content.append(title).append('|').append(author).append('|').append(place).append('|')
                .append(outputVideoDate).append('|').append(backgroundColor);
        for (VideoClip clip : getClipList()) {
            content.append("|clip:").append(clip.getFile()).append(',').append(clip.getType())
                    .append(',').append(clip.getDuration()).append(',').append(clip.getRotateAngle())
                    .append(',').append(clip.isFlipped()).append(',').append(clip.getZoomFactor())
                    .append(',').append(clip.getOffsetX()).append(',').append(clip.getOffsetY())
                    .append(',').append(clip.getVolume());
        }
        if (sounds != null) {
            for (AudioData sound : sounds) {
                content.append("|sound:").append(sound.getFile()).append(',').append(sound.getStartTime())
                        .append(',').append(sound.getOffsetStart()).append(',').append(sound.getOffsetEnd())
                        .append(',').append(sound.getFadeIn()).append(',').append(sound.getFadeOut())
                        .append(',').append(sound.getVolume());
            }
        }
        if (subtitles != null) {
            for (SubtitleData subtitle : subtitles) {
                content.append("|text:").append(subtitle.getText()).append(',').append(subtitle.getStartTime())
                        .append(',').append(subtitle.getDuration()).append(',').append(subtitle.getSize())
                        .append(',').append(subtitle.getColor()).append(',').append(subtitle.getFont())
                        .append(',').append(subtitle.getAngle()).append(',').append(subtitle.getPosX())
                        .append(',').append(subtitle.getPosY()).append(',').append(subtitle.isFade())
                        .append(',').append(subtitle.isOutlined());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
