/*
 * The base presenter for resizing a clip. It holds the project and clip, builds the preview, and
 * saves the zoom and offset. initialize reads the active project and gets the clip from the
 * database, or copies the first clip. load takes both objects directly. Both methods then call
 * updateTitle and refreshPreview, which passes the thumbnail and crop state to the view's
 * showVideo. Subclasses provide the title and colour handling.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.db.DatabaseHelper;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.sql.SQLException;

import unnamed.BasePresenter;
import unnamed.Logger;
import unnamed.VideoOrientation;

/**
 * Presenter for resizing a project clip
 */

public abstract class ResizeVideoPresenter extends BasePresenter<ResizeView> {

    protected VideoProject project;
    // Clip is either loaded from db or copied from the project's first clip
    protected VideoClip clip;
    /**
     * The mode set by initialize, or forced to 1 by load. It decides the preview's onCreate flag,
     * and mode 2 limits a copied clip's duration.
     */
    protected int mode, projectIndex;
    protected String clipFile;

    /**
     * A clipIndex of -1 copies the project's first clip instead of reading the database. Errors
     * while getting the clip are logged and end initialization.
     */
    public void initialize(Context context, int mode, int projectIndex, int playerPosition, int clipIndex, String clipFile) {
        this.mode = mode;
        this.projectIndex = projectIndex;
        this.clipFile = clipFile;
        this.project = VideoProjectScope.getInstance().getActiveProject(context);
        // A missing project ends initialization before the title and preview are set up.
        if (null == project) {
            Logger.error(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
            return;
        }

        try {
            // Any exception while getting the clip is logged and ends initialization before the
            // preview is built.
            if (clipIndex != -1) {
                clip = getDatabase(context).videoClipDao().queryForId(clipIndex);
            } else {
                clip = createClipCopy(project.getClipByIndex(0));
                clip.setProject(project);
            }
        } catch (Exception e) {
            Logger.error(e);
            return;
        }

        updateTitle();
        // Every mode except 1 builds the preview as onCreate, which reaches the view as
        // fromRestore.
        refreshPreview(mode != 1);
    }

    public void load(VideoProject project, VideoClip clip) {
        // load always uses mode 1 and index 0, so the preview is built with onCreate false.
        this.mode = 1;
        this.projectIndex = 0;
        this.project = project;
        this.clip = clip;

        updateTitle();
        refreshPreview(false);
    }

    public abstract void onColorSelected(int position);

    public void onZoomChanged(float zoom) {

    }

    public void saveCrop(float zoom, float offsetX, float offsetY,
                                Context context, VideoOrientation orientation) {
        try {
            // The zoom and offset are set on the clip and written with update.
            clip.setZoomFactor(zoom);
            clip.setOffset(offsetX, offsetY);
            clip.update();

        } catch (SQLException e) {
            // A failed write is only logged and not rethrown, so subclasses continue with their
            // own save steps.
            Logger.error(e);
        }
    }

    public void onStop() {
    }

    protected abstract void updateTitle();


    /**
     * Initialize project clip with current settings: video file, duration
     */
    private VideoClip createClipCopy(VideoClip source) {
        VideoClip clip = new VideoClip(source);
        clip.setFile(clipFile);
        clip.setType(VideoClip.TYPE_VIDEO);
        clip.setRotateAngle(0);

        // In mode 2, the duration is capped at 6500. For example, a project of 8000 gives 6500,
        // and one of 5000 keeps 5000.
        if (mode == 2) {
            if (project.getDuration() > 6500) {
                clip.setDuration(6500);
            } else {
                clip.setDuration(project.getDuration());
            }
        }

        return clip;
    }

    private void refreshPreview(boolean onCreate) {
        String thumbnailFile = clip.generateThumbnailFromVideoFile();

        // Initialize max zoom factor
        final float maxZoom;
        // The maximum zoom is 4 when building as onCreate, for a square project, or when the
        // clip's orientation differs from the project's; otherwise it is 2. The minimum is always
        // 0.7.
        if (onCreate || project.isInSquare() || project.getOrientation() != clip.getOrientation()) {
            maxZoom = 4.0f;
        } else {
            maxZoom = 2.0f;
        }

        // The clip's saved zoom and offsets are passed along, but they are applied only when
        // onCreate is false.
        getView().showVideo(thumbnailFile, project.getOrientation(), onCreate, 0.7f, maxZoom,
                clip.getRotateAngle(), clip.isFlipped(), clip.getZoomFactor(), clip.getOffsetX(), clip.getOffsetY());
    }

    public DatabaseHelper getDatabase(Context context) {
        return DatabaseHelper.getInstance(context);
    }


}
