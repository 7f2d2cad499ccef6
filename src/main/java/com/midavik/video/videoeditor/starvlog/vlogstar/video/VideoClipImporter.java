/*
 * Imports media files into a video project as clips stored in the database. Videos go straight to
 * importClip; photos and GIFs are first encoded by PhotoVideoEncoder into a project video file,
 * sized from the app resolution and the project orientation, and that file is imported instead.
 * importClip checks the file, its format, a 50 ms minimum and a one-hour project total, then
 * stores the clip, settles the orientation from the first clip and updates the thumbnail, frames,
 * clip order and project duration. Static helpers create, copy and delete projects and clips, and
 * batch loading runs through ClipLoadingTask.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.support.compat.R;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClipManager;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.ProjectException;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.SurfaceIllegalStateException;
import com.midavik.video.videoeditor.starvlog.vlogstar.exception.VideoShortDurationException;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.exception.VideoMaxDurationException;
import com.midavik.video.videoeditor.starvlog.vlogstar.video.exception.VideoSupportException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import unnamed.FileSource;
import unnamed.FilterEffect;
import unnamed.BitmapSource;
import unnamed.PhotoVideoEncoder;
import unnamed.ProjectRegistry;
import unnamed.VideoOrientation;
import unnamed.LayoutUtils;
import unnamed.MediaItem;
import unnamed.BitmapLoader;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MediaInfo;

public class VideoClipImporter {

    /**
     * Callbacks for loading; tryAddClip reports photo import failures through onError.
     */
    public interface ImportListener {
        void onComplete();
        void onClipsLoaded(List<VideoClip> clips, boolean isCorrect);
        void onError(Exception e);
    }

    private DatabaseHelper databaseHelper;
    Context context;
    VideoProject project;
    ProjectRegistry projectTracker;
    /**
     * Set by setListener, or replaced in loadClipsWithListener by a ChainedImportListener that is
     * given the previous listener.
     */
    ImportListener listener;

    /**
     * Binds the importer to one project; every clip created here is stored against it and changes
     * its duration and orientation.
     */
    public VideoClipImporter(Context ctx, VideoProject project) {
        this.context = ctx;
        this.project = project;
        databaseHelper = DatabaseHelper.getInstance(context);
        projectTracker = new ProjectRegistry(this.project);
    }

    /**
     * Deletes the project row and resets its id to 0; an SQLException is only logged, and a null
     * project is ignored.
     */
    public static void deleteProject(VideoProject project) {
        if (project != null) {
            try {
                project.delete();
                project.setId(0);
            } catch (SQLException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Encodes the photo into a video of the project's photo duration, then imports that file as a
     * photo clip with the source path kept as the original.
     */
    private VideoClip createPhotoClip(String path, int newOrder, boolean applyBlur) throws SurfaceIllegalStateException,
            IOException, VideoSupportException, VideoShortDurationException, VideoMaxDurationException, SQLException,
            ProjectException {
        String photoPath = createPhotoVideo(path, project.getPhotoDuration(), applyBlur);
        return importClip(photoPath, path, VideoClip.TYPE_PHOTO, newOrder);
    }

    /**
     * Creates and saves a new project, then fills in its title (which includes the new database
     * id), author, place, date and black background and saves it again. create must run first so
     * that getId has a value for the title. Any failure is logged, and the partly set up project
     * is still returned.
     */
    public static VideoProject createProject(Context context) {
        VideoProject project = new VideoProject();
        project.setDate(new Timestamp(System.currentTimeMillis()));
        try {
            project.setDao(DatabaseHelper.getInstance(context).videoProjectDao().getDao());
            project.create();
            project.setTitle(context.getString(2131755311, project.getId()));
            project.setAuthor(context.getString(R.string.status_bar_notification_info_overflow));
            project.setPlace(context.getString(2131755174));
            project.setDate(new Date());
            project.setBackgroundColor(Color.BLACK);
            project.update();
        } catch (Exception e) {
            Logger.error(e);
        }
        return project;
    }

    /**
     * Builds the progress title as the prefix plus " (0/N)"; for example, 3 items give "...
     * (0/3)". The prefix and the "/N)" suffix are also passed on, so ClipLoadingTask has the
     * pieces to rebuild the counter.
     */
    private void startClipLoading(List<MediaItem> items, int newOrder) {
        String progressTitle = context.getString(2131755247);
        String title = progressTitle + " (";
        String message = "/" + items.size() + ")";
        progressTitle = title + "0" + message;
        new ClipLoadingTask(this, context, progressTitle, items, newOrder, title, message).execute(new Void[0]);
    }

    private void loadClips(List<MediaItem> items, int newOrder) {
        startClipLoading(items, newOrder);
    }

    /**
     * Stores the new thumbnail path and saves the project at once.
     */
    private void updateThumbnail(String thumbnailPath) throws SQLException {
        project.setThumbnailPath(thumbnailPath);
        project.update();
    }

    /**
     * Loads the image as a bitmap, runs it through BitmapLoader.applyTransform when applyBlur is
     * set, and encodes it into a video of the given length.
     */
    private String createPhotoVideo(String path, int photoDuration, boolean applyBlur) throws IOException, SurfaceIllegalStateException, IllegalStateException {
        Bitmap bitmap = BitmapLoader.loadBitmap(path, true);
        if (applyBlur) {
            bitmap = BitmapLoader.applyTransform(bitmap);
        }
        return createPhotoVideoFromBitmap(bitmap, photoDuration);
    }

    private String createPhotoVideoDefault(String path, int photoDuration) throws IOException, SurfaceIllegalStateException, IllegalStateException {
        return createPhotoVideo(path, photoDuration, false);
    }

    /**
     * Builds a copy with the copy constructor and saves it; an SQLException is logged, and
     * whatever copy was built so far, possibly null, is returned.
     */
    public static VideoProject copyProject(VideoProject project) {
        VideoProject copy = null;
        try {
            copy = new VideoProject(project);
            copy.update();
        } catch (SQLException e) {
            Logger.error(e);
        }
        return copy;
    }

    public void setListener(ImportListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps the current listener in a ChainedImportListener, which is given the previous listener,
     * before starting the batch load.
     */
    public void loadClipsWithListener(List<MediaItem> items, int newOrder) {
        this.listener = new ChainedImportListener(this, this.listener);
        this.loadClips(items, newOrder);
    }

    /**
     * Imports a video file, using the same path as both the working file and the original. A
     * too-short clip is rethrown to the caller; any other failure is logged and null is returned.
     */
    public VideoClip addClip(String filepicker, int newOrder) throws VideoShortDurationException {
        VideoClip clip = null;
        try {
            clip = importClip(filepicker, filepicker, VideoClip.TYPE_VIDEO, newOrder);
        } catch(VideoShortDurationException e)  {
            throw e;
        } catch (Exception e) {
            Logger.error(e);
        }
        return clip;
    }

    /**
     * Imports a photo as an encoded clip; any exception goes to the listener's onError, if one is
     * set, and null is returned.
     */
    public VideoClip tryAddClip(String path, int newOrder, boolean applyBlur) {
        try {
            return createPhotoClip(path, newOrder, applyBlur);
        } catch(Exception e) {
            ImportListener listener = this.listener;
            if (listener != null) {
                listener.onError(e);
            }
        }
        return null;
    }

    /**
     * Changes a photo clip's length by taking the frame at time 0 of its current video file and
     * encoding it again. Non-photo clips throw RuntimeException, a clip without a photo file is
     * left as it is, and other failures are only logged.
     */
    public void changePhotoDuration(VideoClip clip, int duration) {
        if (clip.getType() != VideoClip.TYPE_PHOTO) {
            throw new RuntimeException("changePhotoClipDuration: clip type is not PHOTO!");
        }
        if (clip.getPhotoFile() != null) {
            try {
                // re-encode the first frame of the clip with the new duration
                Bitmap frame = MediaInfo.extractFrame(clip.getFile(), 0L);
                updatePhotoClip(clip, createPhotoVideoFromBitmap(frame, duration), duration);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Validates and stores one clip. path is the file actually imported, and originalPath is the
     * source, used for MIME detection and GIF encoding. The checks run in this order: the file
     * exists, the video MIME type is supported, the duration is at least 50 ms, and the project
     * total stays within 3600000 ms. Orientation is set before the total check, so the first clip
     * of a project can change its orientation even when it is then rejected.
     */
    final VideoClip importClip(String path, String originalPath, int clipType, int newOrder) throws VideoSupportException,
            VideoShortDurationException, VideoMaxDurationException, ProjectException, SQLException {
        if (path == null || !new File(path).exists()) {
            throw new ProjectException(VlogStarApp.getInstance().getString(2131755269));
        }
        String mime = MimeTypeResolver.getMimeType(path, originalPath);
        if (clipType == VideoClip.TYPE_VIDEO && !MimeTypeResolver.isSupported(mime)) {
            throw new VideoSupportException("Do not support this format: " + mime);
        }
        int newType = clipType;
        // GIFs are re-encoded to a video file and imported as video clips
        if (mime.equals("image/gif")) {
            // If encoding fails, the error is printed and the original GIF path and MIME type stay
            // in use, still typed as video.
            try {
                path = createGifVideo(originalPath);
                mime = MimeTypeResolver.getMimeType(path, originalPath);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SurfaceIllegalStateException e2) {
                e2.printStackTrace();
            }
            newType = VideoClip.TYPE_VIDEO;
        }
        int[] size = MediaInfo.getVideoSize(path);
        int duration = (int) MediaInfo.getDuration(path);
        // Durations are in milliseconds; for example, a 40 ms file is rejected here before
        // anything is stored.
        if (duration < 50) {
            throw new VideoShortDurationException();
        }
        Logger.debug("Filepicker path: " + path + " New order: " + newOrder);
        VideoClip clip = new VideoClip();
        clip.setProject(project);
        clip.setFile(path);
        clip.setOriginalFile(originalPath);
        clip.setCodec(mime);
        clip.setOrder(newOrder);
        clip.setVideoWidth(size[0]);
        clip.setVideoHeight(size[1]);
        clip.setDuration(duration);
        clip.setType(newType);
        // Photo clips are marked as service files, and their measured duration becomes the
        // project's photo duration.
        if (newType == VideoClip.TYPE_PHOTO) {
            clip.setServiceFile(true);
            project.setPhotoDuration(duration);
        }
        setOrientationFromSize(project, size[0], size[1]);
        // the whole project is limited to one hour
        if (duration + project.getDuration() > 3600000) {
            // Example: a 600000 ms clip added to a 3300000 ms project gives 3900000, which is over
            // the limit, so it is rejected.
            throw new VideoMaxDurationException();
        }
        // The thumbnail step runs before project.refresh and treats an empty clip list as meaning
        // this is the first clip.
        clip.setDao(databaseHelper.videoClipDao());
        clip.create();
        updateThumbnailForClip(clip);
        project.refresh();
        VideoClipManager.generateVideoFrames(clip);
        VideoClipManager.updateClipsOrderAfterClip(project.getClipList(), clip);
        project.recountVideoDurationAndFrames();
        clip.refresh();
        return clip;
    }

    /**
     * Uses this clip's thumbnail when the project's clip list is empty, also setting the
     * first-clip flag in app preferences once, or when the project has no thumbnail yet; otherwise
     * the existing one is kept.
     */
    private void updateThumbnailForClip(VideoClip clip) throws SQLException, IllegalStateException {
        if (project.getClipList().size() <= 0) {
            updateThumbnail(clip.generateThumbnail());
            AppPreferences prefs = VlogStarApp.getInstance().getAppPreferences();
            if (!prefs.isFirstClipAdded()) {
                prefs.setFirstClipAdded(true);
            }
        } else if (project.getThumbnailPath() == null) {
            updateThumbnail(clip.generateThumbnail());
        }
    }

    /**
     * Checks the requested length against the 50 ms minimum and the one-hour limit, then points
     * the clip at the new file. Before saving, the stored duration is replaced by the length
     * measured from the file, and frames and project totals are recomputed; a failure there is
     * logged and null is returned.
     */
    private VideoClip updatePhotoClip(VideoClip clip, String filepicker, int duration) throws VideoShortDurationException,
            VideoMaxDurationException {
        if (duration < 50) {
            throw new VideoShortDurationException();
        }
        if (project.getDuration() + duration > 3600000) {
            throw new VideoMaxDurationException();
        }
        clip.setFile(filepicker);
        clip.setDuration(duration);
        try {
            clip.setDuration((int) MediaInfo.getDuration(filepicker));
            clip.update();
            VideoClipManager.generateVideoFrames(clip);
            project.recountVideoDurationAndFrames();
            return clip;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Removes the clip through deleteClipByIdAndDecrementClipsPos, then updates the thumbnail and
     * saves and reloads the project; SQL errors go to the caller.
     */
    public static void deleteClip(VideoProject project, VideoClip clip) throws SQLException {
        project.deleteClipByIdAndDecrementClipsPos(clip.getId());
        project.updateThumbnail();
        project.update();
        project.refresh();
    }

    // the first clip of a project decides its orientation
    private static void setOrientationFromSize(VideoProject project, int width, int height) {
        // This applies only while the list is empty; for example, 1920x1080 gives LANDSCAPE,
        // 1080x1920 gives PORTRAIT and 1080x1080 gives SQUARE. A save failure here is only logged.
        if (project.getClipList().size() == 0) {
            if (width > height) {
                project.setOrientation(VideoOrientation.Orientation.LANDSCAPE);
            } else if (width < height) {
                project.setOrientation(VideoOrientation.Orientation.PORTRAIT);
            } else if (width == height) {
                project.setOrientation(VideoOrientation.Orientation.SQUARE);
            }
            try {
                project.update();
            } catch (SQLException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Encodes a still bitmap into a video of the given length at the project's video path. The
     * orientation is settled from the bitmap first if the project has no clips, and the output
     * size then comes from the app resolution, that orientation and the scale mode. The project's
     * background colors are passed to the encoder, and the output path is returned after the time
     * taken is logged.
     */
    private String createPhotoVideoFromBitmap(Bitmap bitmap, int duration) throws IOException, SurfaceIllegalStateException, IllegalStateException {
        long startTime = System.currentTimeMillis();
        setOrientationFromSize(project, bitmap.getWidth(), bitmap.getHeight());
        VideoOrientation orientation = VideoOrientation.getInstance();
        FilterEffect resolution = orientation.getResolution();
        Point videoSize = LayoutUtils.computeOutputSize(resolution.getWidth(), resolution.getHeight(), project.getOrientation(), orientation.getScaleMode());
        PhotoVideoEncoder encoder = new PhotoVideoEncoder(new BitmapSource(bitmap));
        encoder.setBackgroundColors(project.getBackgroundColorArray());
        encoder.setDuration(duration);
        encoder.setWidth(videoSize.x);
        encoder.setHeight(videoSize.y);
        encoder.setOrientation(project.getOrientation());
        encoder.setOutputPath(FileUtils.getProjectVideoPath(project.getId(), ""));
        encoder.encode();
        long endTime = System.currentTimeMillis();
        Logger.debug("creating photo video " + encoder.getOutputPath() + "; duration " + encoder.getDuration()
                + "; orientation " + encoder.getOrientation() + "; resolution " + encoder.getResolution() + ""
                + encoder.getDimensions() + "; took time " + (endTime - startTime));
        return encoder.getOutputPath();
    }

    /**
     * Encodes a GIF into a project video file the same way as a bitmap, but reads from a
     * FileSource and sets no duration on the encoder.
     */
    private String createGifVideo(String file) throws IOException, SurfaceIllegalStateException, IllegalStateException {
        FileSource source = new FileSource(file);
        PhotoVideoEncoder encoder = new PhotoVideoEncoder(source);
        setOrientationFromSize(project, source.getWidth(), source.getHeight());
        VideoOrientation orientation = VideoOrientation.getInstance();
        FilterEffect resolution = orientation.getResolution();
        Point videoSize = LayoutUtils.computeOutputSize(resolution.getWidth(), resolution.getHeight(), project.getOrientation(), orientation.getScaleMode());
        encoder.setBackgroundColors(project.getBackgroundColorArray());
        encoder.setWidth(videoSize.x);
        encoder.setHeight(videoSize.y);
        encoder.setOrientation(project.getOrientation());
        encoder.setOutputPath(FileUtils.getProjectVideoPath(project.getId(), ""));
        encoder.encode();
        return encoder.getOutputPath();
    }
}
