package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.VideoOrientation;

/**
 * ORMLite row in video_clips: one item of a project's timeline. A video clip plays its file; a
 * photo clip plays a video encoded from the photo kept in original_file; a transition has no file
 * and sits between two clips. Times are in ms.
 */
@DatabaseTable(tableName = "video_clips")
public class VideoClip extends BaseDaoEnabled<VideoClip, Integer> {
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;
    private static final int TYPE_TRANSITION = 2;

    /**
     * allowGeneratedIdInsert lets an undo snapshot write its clips back under their old ids; a
     * new clip (id 0) still gets a generated one.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private int id;
    @DatabaseField(columnName = "project_id", foreign = true)
    private VideoProject project;
    @DatabaseField(columnName = "file")
    private String file;
    /**
     * The file the clip was made from: the source video, or the photo of a photo clip.
     */
    @DatabaseField(columnName = "original_file")
    private String originalFile;
    @DatabaseField(columnName = "codec")
    private String codec;
    @DatabaseField(columnName = "type")
    private int type;
    /**
     * Position in the project's timeline, 0 first.
     */
    @DatabaseField(columnName = "clip_order")
    private int order;
    @DatabaseField(columnName = "duration")
    private int duration;
    @DatabaseField(columnName = "video_width")
    private int videoWidth;
    @DatabaseField(columnName = "video_height")
    private int videoHeight;
    /**
     * 0, 90, 180 or 270 degrees clockwise.
     */
    @DatabaseField(columnName = "rotate_angle")
    private int rotateAngle;
    @DatabaseField(columnName = "flipped")
    private boolean flipped;
    @DatabaseField(columnName = "zoom_factor")
    private float zoomFactor = 1f;
    @DatabaseField(columnName = "scale_factor_x")
    private float scaleFactorX = 1f;
    @DatabaseField(columnName = "scale_factor_y")
    private float scaleFactorY = 1f;
    @DatabaseField(columnName = "offset_x")
    private float offsetX;
    @DatabaseField(columnName = "offset_y")
    private float offsetY;
    /**
     * 0 to 100.
     */
    @DatabaseField(columnName = "volume")
    private int volume = 100;
    /**
     * True when the file was made by the app (recorded, encoded, copied), so the app may delete it.
     */
    @DatabaseField(columnName = "service_file")
    private boolean serviceFile;
    @DatabaseField(columnName = "from_camera")
    private boolean fromCamera;
    @DatabaseField(columnName = "camera_square")
    private boolean cameraSquare;
    /**
     * Start of the clip in the project and the number of frames of the clips before it; both are
     * kept by VideoProject.recountVideoDurationAndFrames.
     */
    @DatabaseField(columnName = "seconds_before")
    private int secondsBefore;
    @DatabaseField(columnName = "frames_before")
    private int framesBefore;
    @ForeignCollectionField(orderColumnName = "time")
    private Collection<VideoFrame> frames;

    public VideoClip() {
    }

    /**
     * Copies the settings, the project and the DAO of source; the copy has no id and no frames.
     */
    public VideoClip(VideoClip source) {
        setDao(source.getDao());
        project = source.project;
        file = source.file;
        originalFile = source.originalFile;
        codec = source.codec;
        type = source.type;
        order = source.order;
        duration = source.duration;
        videoWidth = source.videoWidth;
        videoHeight = source.videoHeight;
        rotateAngle = source.rotateAngle;
        flipped = source.flipped;
        zoomFactor = source.zoomFactor;
        scaleFactorX = source.scaleFactorX;
        scaleFactorY = source.scaleFactorY;
        offsetX = source.offsetX;
        offsetY = source.offsetY;
        volume = source.volume;
        serviceFile = source.serviceFile;
        fromCamera = source.fromCamera;
        cameraSquare = source.cameraSquare;
        secondsBefore = source.secondsBefore;
        framesBefore = source.framesBefore;
    }

    /**
     * Copy with copies of the frames, for the given project copy. keepIds keeps the ids of the
     * clip and its frames (an in-memory snapshot of the same rows); otherwise they are 0, ready to
     * be created as new rows.
     */
    VideoClip(VideoClip source, VideoProject project, boolean keepIds) {
        this(source);
        this.project = project;
        if (keepIds) {
            id = source.id;
        }
        List<VideoFrame> frameCopies = new ArrayList<>();
        for (VideoFrame frame : source.getVideoFrames()) {
            frameCopies.add(new VideoFrame(frame, this, keepIds));
        }
        frames = frameCopies;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProject(VideoProject project) {
        this.project = project;
    }

    VideoProject getProject() {
        return project;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getOriginalFile() {
        return originalFile;
    }

    public void setOriginalFile(String originalFile) {
        this.originalFile = originalFile;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPhoto() {
        return type == TYPE_PHOTO;
    }

    public boolean isTransition() {
        return type == TYPE_TRANSITION;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The first clip of the project, whose key frame is the project's thumbnail.
     */
    public boolean isKeyClip() {
        return order == 0;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * The clip's shape from its displayed size, turned a quarter when the clip is rotated by 90
     * or 270 degrees.
     */
    public VideoOrientation.Orientation getOrientation() {
        int width = videoWidth;
        int height = videoHeight;
        if (rotateAngle % 180 != 0) {
            width = videoHeight;
            height = videoWidth;
        }
        if (width > height) {
            return VideoOrientation.Orientation.LANDSCAPE;
        } else if (width < height) {
            return VideoOrientation.Orientation.PORTRAIT;
        }
        return VideoOrientation.Orientation.SQUARE;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /**
     * Turns the clip 90 degrees clockwise.
     */
    public void rotate() {
        rotateAngle = (rotateAngle + 90) % 360;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Mirrors the clip horizontally, or undoes the mirror.
     */
    public void flip() {
        flipped = !flipped;
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    public void setZoomFactor(float zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public float getScaleFactorX() {
        return scaleFactorX;
    }

    public void setScaleFactorX(float scaleFactorX) {
        this.scaleFactorX = scaleFactorX;
    }

    public float getScaleFactorY() {
        return scaleFactorY;
    }

    public void setScaleFactorY(float scaleFactorY) {
        this.scaleFactorY = scaleFactorY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isServiceFile() {
        return serviceFile;
    }

    public void setServiceFile(boolean serviceFile) {
        this.serviceFile = serviceFile;
    }

    /**
     * Marks a clip recorded with the app's camera, and whether it was recorded square.
     */
    public void setFromCameraFlag(boolean fromCamera, boolean square) {
        this.fromCamera = fromCamera;
        this.cameraSquare = square;
    }

    public int getSecondsBefore() {
        return secondsBefore;
    }

    void setSecondsBefore(int secondsBefore) {
        this.secondsBefore = secondsBefore;
    }

    public int getFramesBefore() {
        return framesBefore;
    }

    void setFramesBefore(int framesBefore) {
        this.framesBefore = framesBefore;
    }

    /**
     * The frames in time order, as a new list; read from the database for a clip read from
     * there, empty for a new clip before its frames are generated.
     */
    public List<VideoFrame> getVideoFrames() {
        return frames == null ? new ArrayList<>() : new ArrayList<>(frames);
    }

    /**
     * The frame that stands for the clip, or null while the clip has no frames.
     */
    public VideoFrame getKeyFrame() {
        for (VideoFrame frame : getVideoFrames()) {
            if (frame.isKeyFrame()) {
                return frame;
            }
        }
        return null;
    }

    public boolean isVideoFileExist() {
        return file != null && new File(file).exists();
    }

    /**
     * The photo a photo clip was made from; null for other clips.
     */
    public String getPhotoFile() {
        return isPhoto() ? originalFile : null;
    }

    public boolean isPhotoFileExist() {
        String photoFile = getPhotoFile();
        return photoFile != null && new File(photoFile).exists();
    }

    /**
     * Size of the clip's file in whole MB.
     */
    public long calculateFilesizeInMb() {
        return new File(file).length() / (1024 * 1024);
    }

    /**
     * Reads the clip's displayed width and height from its file: for a video recorded at 90 or
     * 270 degrees the stored sizes are swapped.
     */
    public void updateVideoSize() {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                videoWidth = height;
                videoHeight = width;
            } else {
                videoWidth = width;
                videoHeight = height;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Path of a picture of the clip for the project thumbnail: the key frame's picture once the
     * frame loader has written it, otherwise a new picture taken from the video file.
     */
    public String generateThumbnail() {
        VideoFrame keyFrame = getKeyFrame();
        if (keyFrame != null && keyFrame.getFile() != null && new File(keyFrame.getFile()).exists()) {
            return keyFrame.getFile();
        }
        return generateThumbnailFromVideoFile();
    }

    /**
     * Writes the first picture of the video file as a JPEG in the project's frames folder and
     * returns its path, or null when the file gives no picture.
     */
    public String generateThumbnailFromVideoFile() {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(file);
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if (bitmap == null) {
                return null;
            }
            File thumbnail = new File(VideoClipManager.getFramesDir(this),
                    "thumb_" + id + "_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return thumbnail.getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Deletes the clip's frames and the clip. deleteFiles also deletes the frame pictures and the
     * clip's file when the app made it; an undo snapshot still pointing at them needs false.
     */
    public int delete(boolean deleteFiles) throws SQLException {
        for (VideoFrame frame : getVideoFrames()) {
            if (deleteFiles && frame.getFile() != null) {
                new File(frame.getFile()).delete();
            }
            frame.delete();
        }
        if (deleteFiles && serviceFile && file != null) {
            new File(file).delete();
        }
        return delete();
    }
}
