/*
 * Shows saved video projects from a database cursor, mapping each row to a VideoProject with the
 * ORMLite query given to setData. One project can be selected: its row shows an overlay and the
 * action buttons and gets a TextureView in its video container. loadVideo plays that project's
 * first clip muted and looping on the shared MediaPlayer. A change of selection stops the player
 * and removes the preview view, and so does binding an unselected row that still holds one.
 * Thumbnails come from a bitmap cache, a file load or a background task.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.DatabaseResults;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.io.File;
import java.util.Locale;
import java.util.Timer;

import unnamed.CursorAdapter;
import unnamed.Logger;
import unnamed.TaskRunner;
import unnamed.ThumbnailCache;
import unnamed.ThumbnailLoader;
import unnamed.TimeFormatter;
import unnamed.TransitionHelper;

public class ProjectsListAdapter
        extends CursorAdapter<ProjectsListAdapter.ProjectItemViewHolder> {

    /**
     * The selected project, or null. refreshSelection swaps in the freshly mapped object with the
     * same id.
     */
    VideoProject selectedProject;
    /**
     * Created once per adapter; releasePlayer stops and resets it instead of releasing it, so it
     * can load again.
     */
    MediaPlayer mediaPlayer;
    ProjectActionListener actionListener;
    /**
     * The container that holds, or will hold, the preview TextureView.
     */
    FrameLayout videoContainer;
    /**
     * Set by setData. Before that, mapRow is called on null, the exception is caught, and every
     * row maps to null and is skipped.
     */
    private PreparedQuery<VideoProject> query;
    private ThumbnailCache thumbnailLoader;
    /**
     * Adapter position of the selection: -1 until a row is tapped or refreshSelection finds the
     * project.
     */
    private int selectedIndex = -1;
    /**
     * Timer for the delayed task, replaced by each scheduleHide and cancelled in releasePlayer.
     */
    private Timer hideTimer;
    /**
     * One shared listener serves the play, more, edit and share buttons of every row.
     */
    private View.OnClickListener buttonClickListener;
    private TextureView.SurfaceTextureListener surfaceListener;
    private RecyclerView recyclerView;

    /**
     * Starts without a cursor; setData supplies both the cursor and the query used to map it.
     */
    public ProjectsListAdapter(Context context) {
        super(null);
        initialize();
    }

    final void removeVideoView() {
        Logger.debug("destroy view");

        if (videoContainer != null && videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
    }

    private void initialize() {
        thumbnailLoader = ThumbnailCache.getInstance();
        mediaPlayer = new MediaPlayer();
        buttonClickListener = new ActionClickListener(this);
        surfaceListener = new PreviewSurfaceListener(this);
    }

    /**
     * Cancelling the pending timer first means only the task from the latest call runs, 5000 ms (5
     * s) after that call.
     */
    final void scheduleHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }

        hideTimer = new Timer();
        hideTimer.schedule(new PausePlaybackTask(this), 5000);
    }

    /**
     * Puts the player back in its idle state so loadVideo can set a new data source.
     */
    public void releasePlayer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        mediaPlayer.reset();
        Logger.debug("unload video");
    }

    /**
     * Finds the selected project again by id after a cursor change, mapping rows one by one from
     * position 0. For example, if it moved from row 3 to row 0, selectedIndex becomes 0 and
     * selectedProject becomes the new copy. If no row matches, only the selection is dropped; the
     * player is left alone.
     */
    public void refreshSelection() {
        boolean selected = false;
        if (selectedProject != null) {
            for (int position = 0; position < getItemCount(); position++) {
                VideoProject project = projectAt(position);
                if (project != null && project.getId() == selectedProject.getId()) {
                    selectedProject = project;
                    selectedIndex = position;
                    selected = true;
                    break;
                }
            }
        }

        if (!selected) {
            selectedProject = null;
        }
    }

    /**
     * Maps the cursor's current row with the stored query. Any failure is logged and gives null,
     * which callers treat as a row to skip or as no match.
     */
    private VideoProject mapProject(Cursor cursor) {
        try {
            DatabaseResults results = new AndroidDatabaseResults(cursor, null, true);
            return query.mapRow(results);
        } catch (Exception e) {
            Logger.error(e);
        }

        return null;
    }

    private VideoProject projectAt(int position) {
        return mapProject(cursorAt(position));
    }

    /**
     * selectProject(null) stops playback and removes the preview, then the old row is redrawn
     * without its overlay.
     */
    public void clearSelection() {
        selectProject(null);
        notifyItemChanged(selectedIndex);
    }

    public VideoProject getSelectedProject() {
        return selectedProject;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Brings the selected row into view; does nothing without a selection or while on no list.
     */
    public void scrollToSelected() {
        if (selectedProject != null && recyclerView != null) {
            recyclerView.scrollToPosition(selectedIndex);
        }
    }

    @Override
    public ProjectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558454, parent, false);
        ProjectItemViewHolder holder = createHolder(view);
        holder.playButton.setOnClickListener(buttonClickListener);
        holder.moreButton.setOnClickListener(buttonClickListener);
        holder.editButton.setOnClickListener(buttonClickListener);
        holder.shareButton.setOnClickListener(buttonClickListener);
        return holder;
    }

    public void resetPlayback() {
        releasePlayer();
        removeVideoView();
    }

    @Override
    public void onBindViewHolder(ProjectItemViewHolder holder, Cursor cursor) {
        VideoProject project = mapProject(cursor);
        // A row the query cannot map keeps whatever the recycled holder last showed.
        if (project == null) {
            return;
        }

        bindProject(holder, project);
    }

    /**
     * The query is stored before changeCursor, so rows rebound after the swap are mapped with the
     * query that matches the new cursor.
     */
    public void setData(Cursor cursor, PreparedQuery<VideoProject> query) {
        this.query = query;
        changeCursor(cursor);
    }

    private ProjectItemViewHolder createHolder(View view) {
        ProjectItemViewHolder holder = new ProjectItemViewHolder(view);
        // A tap moves the stored index to this holder's position and redraws both the old and the
        // new row. getAdapterPosition gives -1 (NO_POSITION) while the holder has no position, and
        // the guard skips those taps.
        holder.itemLayout.setOnClickListener((l) -> {
            final int oldSelectedIndex = selectedIndex;
            selectedIndex = holder.getAdapterPosition();
            if (selectedIndex >= 0) {
                // selectProject ignores a second tap on the selected project, so only the rows are
                // redrawn and its preview keeps playing.
                selectProject(projectAt(selectedIndex));
                notifyItemChanged(oldSelectedIndex);
                notifyItemChanged(selectedIndex);
            }
        });
        return holder;
    }

    /**
     * Runs on every bind. The selected branch therefore keeps an existing TextureView, checked
     * through the child count, while the other branch removes a leftover one.
     */
    private void bindProject(ProjectItemViewHolder holder, VideoProject project) {
        holder.titleTextView.setText(project.getTitle());
        String date = TimeFormatter.formatDate(project.getDate());
        String duration = project.getDurationAsHumanReadable();
        holder.durationTextView.setText(duration);
        ImageView thumbImageView = holder.thumbnailImageView;
        // Holders are recycled, so the image, tag, rotation and flip are reset before this project
        // is drawn. The tag records which project id the view shows.
        thumbImageView.setImageBitmap(null);
        thumbImageView.setTag(project.getId());
        thumbImageView.setRotation(0);
        thumbImageView.setScaleX(1);
        Logger.debug("thumbnail path: %s", project.getThumbnailPath());
        // With a thumbnail path, a cached bitmap is used if there is one; otherwise a placeholder
        // is shown until a load completes.
        if (project.hasThumbnailPath()) {
            Bitmap bitmap = thumbnailLoader.get(project.getThumbnailPath());
            if (project.hasClips()) {
                VideoClip firstClip = project.getClipByIndex(0);
                if (firstClip != null) {
                    // Rotation and mirroring come from the first clip; a scaleX of -1 flips the
                    // thumbnail horizontally.
                    thumbImageView.setRotation(firstClip.getRotateAngle());
                    thumbImageView.setScaleX(firstClip.isFlipped() ? -1 : 1);
                }
            }

            if (bitmap != null) {
                thumbImageView.setImageBitmap(bitmap);
            } else {
                thumbImageView.setImageResource(2131231038);

                // If the file is absent, a ThumbnailLoadTask runs through TaskRunner; otherwise
                // ThumbnailLoader reads the file, keyed by the project id that the view's tag also
                // holds.
                if (!project.existsThumbnailPath()) {
                    TaskRunner.run(new ThumbnailLoadTask(this, project, thumbImageView));
                } else {
                    ThumbnailLoader.load(
                            project.getId(), new File(project.getThumbnailPath()),
                            thumbImageView
                    );
                }
            }
        } else {
            // Without a thumbnail path, a project whose first clip is a transition shows a flat
            // color from TransitionHelper instead of an image.
            if (project.hasClips() && project.getClipByIndex(0).isTransition()) {
                thumbImageView.setImageBitmap(null);
                thumbImageView.setBackgroundColor(
                        TransitionHelper.getColor(project.getClipByIndex(0)));
            } else {
                thumbImageView.setImageResource(2131231038);
            }
        }

        FrameLayout container = holder.videoContainerLayout;

        // Matching is by id, not by object, because each bind maps a fresh VideoProject from the
        // cursor.
        if (selectedProject != null && project.getId() == selectedProject.getId()) {
            holder.selectedOverlayView.setVisibility(View.VISIBLE);
            holder.durationTextView.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.VISIBLE);

            // init video player
            holder.dateTextView.setText(date);
            // Switching to this row's container first removes the preview from any previous
            // container.
            setVideoContainer(container);
            // A view is added only to an empty container and only if the project has clips, so
            // rebinding the selected row adds no second view.
            if (videoContainer.getChildCount() == 0 && selectedProject.hasClips()) {
                TextureView textureView = (TextureView) LayoutInflater
                        .from(holder.itemLayout.getContext())
                        .inflate(2131558532, container, false);
                textureView.setSurfaceTextureListener(surfaceListener);
                container.addView(textureView);
            }
        } else {
            // destroy anything
            if (container.getChildCount() > 0) {
                // The shared player is stopped and reset, and videoContainer is emptied.
                releasePlayer();
                removeVideoView();
            }

            // Unselected rows fold the duration into the date line: duration D and date T give "D
            // / T", with Locale.US fixing the format.
            date = String.format(Locale.US, "%s / %s", duration, date);
            holder.dateTextView.setText(date);
            holder.selectedOverlayView.setVisibility(View.INVISIBLE);
            holder.durationTextView.setVisibility(View.INVISIBLE);
            holder.playButton.setVisibility(View.INVISIBLE);
            holder.editButton.setVisibility(View.INVISIBLE);
            holder.shareButton.setVisibility(View.INVISIBLE);
            holder.moreButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties the old container before switching to the new one, so at most one row holds a
     * preview.
     */
    private void setVideoContainer(FrameLayout container) {
        if (videoContainer != container) {
            removeVideoView();
            videoContainer = container;
        }
    }

    /**
     * Plays the selected project's first clip on the given surface, muted and looping, when its
     * file exists. The player is reset before the new source because setDataSource needs the idle
     * state. Any exception, including one from a null selectedProject, is logged and ignored.
     */
    void loadVideo(SurfaceTexture surface) {
        Logger.debug("load video");
        try {
            if (selectedProject.getClipByIndex(0).isVideoFileExist()) {
                Surface mSurface = new Surface(surface);
                mediaPlayer.reset();
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.setDataSource(selectedProject.getClipByIndex(0).getFile());
                mediaPlayer.setSurface(mSurface);
                mSurface.release();
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
                mediaPlayer.setOnPreparedListener(new PreparedListener(this));
                // prepareAsync returns at once; the listeners set above receive the later events.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void setActionListener(ProjectActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Choosing the already selected id again does nothing, so its preview keeps running. Any other
     * choice, null included, stops the player and removes the preview before storing the project.
     */
    public void selectProject(VideoProject project) {
        if (project != null
                && selectedProject != null
                && selectedProject.getId() == project.getId()) {
            return;
        }

        releasePlayer();
        removeVideoView();
        selectedProject = project;
    }

    public interface ProjectActionListener {
        void onPlay(VideoProject item);

        void onMore(VideoProject item);

        void onEdit(VideoProject item);

        void onShare(VideoProject item);
    }

    static class ProjectItemViewHolder
            extends RecyclerView.ViewHolder {

        TextView dateTextView;
        TextView durationTextView;
        View editButton;
        View itemLayout;
        View moreButton;
        View playButton;
        View selectedOverlayView;
        View shareButton;
        ImageView thumbnailImageView;
        TextView titleTextView;
        FrameLayout videoContainerLayout;

        ProjectItemViewHolder(View view) {
            super(view);

            // ButterKnife.bind fills the fields through
            // ProjectsListAdapter$ProjectItemViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
