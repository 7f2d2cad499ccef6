/*
 * A resize presenter that also manages the project's background colour. On initialize or load, it
 * runs the base setup (title and preview), then hands the palette to the fragment and highlights
 * the project's current colour. On save, it writes the clip crop through the base class, then
 * stores a changed colour on the project. If the project has photo clips, it saves the project in
 * the background and the fragment closes when BackgroundSaveObserver fires; otherwise it closes
 * the page at once.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.resize;

import android.app.Application;
import android.content.Context;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.sql.SQLException;

import unnamed.MainSchedulerFactory;
import unnamed.ProjectManager;
import unnamed.ProjectRegistry;
import unnamed.VideoOrientation;
import unnamed.AsyncResult;
import unnamed.ColorPalette;
import unnamed.SchedulerFactory;

/**
 * Resize clip with letterbox color
 */

public class ResizeColorPresenter extends ResizeVideoPresenter {

    ResizeVideoFragment fragment;
    private ColorPalette colors;
    /**
     * Holds the last value passed to onColorSelected. It stays 0 until a pick, and saveCrop treats
     * 0 as no colour change.
     */
    private int selectedColor = 0;

    public ResizeColorPresenter(ResizeVideoFragment fragment) {
        this.fragment = fragment;
        colors = new ColorPalette(fragment.getActivity());
    }

    @Override
    public void onColorSelected(int position) {
        fragment.setCropBackgroundColor(position);
        selectedColor = position;
    }

    @Override
    public void initialize(Context context, int mode, int projectIndex, int playerPosition, int clipIndex, String clipFile) {
        super.initialize(context, mode, projectIndex, playerPosition, clipIndex, clipFile);

        // The colour list has to be set before selectCurrentColor, because selectColor casts the
        // list's adapter. This also runs after super has already set a black background through
        // showVideo, so the project's colour replaces it.
        fragment.setColorList(colors);
        selectCurrentColor();
    }

    @Override
    public void load(VideoProject project, VideoClip clip) {
        super.load(project, clip);

        // Same order as in initialize: set the adapter first, then select the colour.
        fragment.setColorList(colors);
        selectCurrentColor();
    }

    /**
     * Searches the palette for the project's colour, and the first match wins. If no entry
     * matches, nothing is highlighted and the crop view keeps the black background set by
     * showVideo.
     */
    private void selectCurrentColor() {
        int projectColor = this.project.getBackgroundColor();
        for (int i = 0; i < colors.getCount(); i++) {
            if (colors.getColor(i) == projectColor) {
                fragment.setCropBackgroundColor(projectColor);
                fragment.selectColor(i);
                break;
            }
        }
    }

    @Override
    protected void updateTitle() {
        // The title is picked from the project's shape, checking landscape first, then square,
        // with portrait as the fallback.
        Application app = VlogStarApp.getInstance();
        String title;
        if (project.isInLandscape()) {
            title = app.getString(R.string.edit_fit_landscape);
        } else if (project.isInSquare()) {
            title = app.getString(R.string.edit_fit_square);
        } else {
            title = app.getString(R.string.edit_fit_portrait);
        }

        fragment.onTitleReady(title);
    }

    @Override
    public void saveCrop(float zoom, float offsetX, float offsetY,
                                Context context, VideoOrientation orientation) {
        // The project is cached before the base class writes the clip's zoom and offset.
        ProjectManager.getInstance().cacheProject(this.project);

        super.saveCrop(zoom, offsetX, offsetY, context, orientation);

        // Update project surface color
        if (selectedColor != 0 && selectedColor != this.project.getBackgroundColor()) {
            // The project row is written and then re-read. An SQLException is only printed, and
            // saving goes on to the photo-clip check and dismissal.
            this.project.saveBackgroundColor(selectedColor);
            try {

                this.project.update();
                this.project.refresh();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Returning here leaves the page open; BackgroundSaveObserver closes it when the async
            // save finishes.
            if (this.project.hasPhotoClips()) {
                applyToPhotoClips();
                return;
            }
        }

        // Reached when no new colour was picked, the colour is unchanged, or the project has no
        // photo clips.
        fragment.dismissPage();
    }

    /**
     * Shows progress, saves the whole project on the io scheduler, and delivers the result on the
     * main thread so the observer can update the fragment's views.
     */
    private void applyToPhotoClips() {
        fragment.showProgress(true);
        ProjectRegistry projectRegistry = new ProjectRegistry(project);
        AsyncResult<Boolean> observable = projectRegistry.saveAsync()
                                              .subscribeOn(SchedulerFactory.io())
                                              .observeOn(MainSchedulerFactory.mainThread());
        BackgroundSaveObserver subscriber = new BackgroundSaveObserver(this);
        observable.subscribe(subscriber);
        // The observer is registered with the base presenter's subscriptions in addition to being
        // subscribed.
        addSubscription(subscriber);
    }
}
