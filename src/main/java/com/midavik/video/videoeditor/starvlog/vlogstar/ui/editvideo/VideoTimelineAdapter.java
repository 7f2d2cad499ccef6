/*
 * Adapter that shows each VideoFrame as one timeline cell. setFrames supplies the list and fixes
 * the item count, and onCreateViewHolder inflates a cell whose views ButterKnife binds.
 * onBindViewHolder then draws the frame's own picture, a cached thumbnail or a transition colour,
 * and shows dividers where clips start and end. The first and last cells take the configured left
 * and right padding as image margins, and the dividers copy them. Because the count is cached,
 * setFrames must be called again after the list changes.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.VlogStarApp;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.List;

import unnamed.Logger;
import unnamed.ThumbnailCache;
import unnamed.TransitionHelper;

/**
 * Adapter for video timeline recycler view.
 */
public class VideoTimelineAdapter extends RecyclerView.Adapter<VideoTimelineAdapter.TimelineItemViewHolder> {

    /**
     * Recyclerview view holder object for binding the child views.
     */
    static class TimelineItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        View leftDivider;
        View leftSpaceDivider;
        View rightDivider;
        View rightSpaceDivider;

        TimelineItemViewHolder(View itemView) {
            super(itemView);
            // Fills the five view fields above through the generated binding class; they must be
            // set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    /** List of data objects to show on the timeline.*/
    private List<VideoFrame> frames;
    /** Number of data items in the list. */
    private int itemCount;

    /** Left padding in pixels. 0 by default. */
    private int leftPadding;

    /** Right padding in pixels. 0 by default. */
    private int rightPadding;

    /** {@inheritDoc} */
    @Override
    public int getItemCount() {
        // Returns the count cached by setFrames, not frames.size(), so later changes to the list
        // go unseen until setFrames runs again.
        return itemCount;
    }

    /** Set left margin. */
    public void setLeftPadding(int leftPadding) {
        // The value is read only during binding, so it affects cells bound after this call.
        this.leftPadding = leftPadding;
    }

    /** Set right margin. */
    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    /** {@inheritDoc} */
    @Override
    public void onBindViewHolder(TimelineItemViewHolder holder, int position) {
        // Clears the image first, so a recycled cell never keeps the previous frame's bitmap, even
        // when the position is skipped below or binding throws.
        holder.image.setImageBitmap(null);
        // Guards against the list having shrunk since setFrames cached the count; such positions
        // stay blank.
        if (position < frames.size()) {
            VideoFrame frame = frames.get(position);
            // A failure in one frame is logged and leaves that cell blank instead of breaking the
            // whole list.
            try {
                bindFrame(holder, frame, position);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public TimelineItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(VlogStarApp.getInstance()).inflate(R.layout.recycler_item_timeline_item, parent, false);
        TimelineItemViewHolder holder = new TimelineItemViewHolder(view);
        // The tag stores the holder, so code that has only the view can get its holder back.
        view.setTag(holder);
        return holder;
    }

    /** Set {@link VideoFrame} list. */
    public void setFrames(List<VideoFrame> frames) {
        this.frames = frames;
        // A null list gives zero items, so onBindViewHolder is not reached with a null list.
        this.itemCount = frames != null ? frames.size() : 0;
    }

    /** Update item view frame position data. */
    private void bindFrame(TimelineItemViewHolder holder, VideoFrame frame, int position) {
        // A key frame starts a clip and shows the left divider; the spacer before it is hidden at
        // position 0. INVISIBLE keeps the divider's space, while GONE removes the spacer entirely.
        if (frame.isKeyFrame()) {
            holder.leftDivider.setVisibility(View.VISIBLE);
            holder.leftSpaceDivider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.leftDivider.setVisibility(View.INVISIBLE);
            holder.leftSpaceDivider.setVisibility(View.GONE);
        }

        // A clip-ending frame shows the right divider; the spacer after it is hidden on the list's
        // last cell, for example position 4 of 5 frames.
        if (frame.isLastInClip()) {
            holder.rightDivider.setVisibility(View.VISIBLE);
            holder.rightSpaceDivider.setVisibility(position < frames.size() - 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.rightDivider.setVisibility(View.INVISIBLE);
            holder.rightSpaceDivider.setVisibility(View.GONE);
        }

        // Resets the crop and rotation that applyRotatedBitmap may have left on a recycled holder.
        holder.image.setClipBounds(null);
        holder.image.setRotation(0);

        // A transition frame shows no picture, only a solid colour that TransitionHelper picks for
        // its clip.
        if (frame.isTransition()) {
            holder.image.setImageResource(android.R.color.transparent);
            int color = TransitionHelper.getTransitionColor(frame.getVideoClip());
            holder.image.setBackgroundColor(color);
        } else {
            // Clears any transition colour left on a recycled cell.
            holder.image.setBackground(null);
            // The frame's own picture comes first, then the cached thumbnail for its file; if
            // neither exists the image stays empty.
            if (frame.getPicture() != null) {
                applyRotatedBitmap(holder.image, frame.getPicture(), frame.getVideoClip().getRotateAngle());
            }  else {
                Bitmap bitmap = ThumbnailCache.getInstance().get(frame.getFile());
                if (bitmap != null) {
                    applyRotatedBitmap(holder.image, bitmap, frame.getVideoClip().getRotateAngle());
                } else {
                    holder.image.setImageBitmap(null);
                }
            }
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();

        // Margins: a single cell gets both paddings, the first gets the left one, the last gets
        // the right one, and middle cells get none. Example: 3 cells with paddings of 40 give
        // 40/0, 0/0 and 0/40.
        if (getItemCount() == 1) {
            layoutParams.leftMargin = leftPadding;
            layoutParams.rightMargin = rightPadding;
        } else if (position == 0) {
            layoutParams.leftMargin = leftPadding;
            layoutParams.rightMargin = 0;
        } else if (position == getItemCount() - 1) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = rightPadding;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        holder.image.setLayoutParams(layoutParams);

        // Each divider takes the image's edge margin, so it sits on the padded image's edge and
        // not on the cell's edge.
        FrameLayout.LayoutParams leftDividerParams = (FrameLayout.LayoutParams) holder.leftDivider.getLayoutParams();
        leftDividerParams.leftMargin = layoutParams.leftMargin;

        FrameLayout.LayoutParams rightDividerParams = (FrameLayout.LayoutParams) holder.rightDivider.getLayoutParams();
        rightDividerParams.rightMargin = layoutParams.rightMargin;
    }

    /** Apply rotation angle to bitmap in ImageView. */
    private void applyRotatedBitmap(ImageView imageView, Bitmap bitmap, int rotateAngle) {
        // Rotates the view about its pivot instead of rotating the bitmap, so the cell keeps its
        // size.
        imageView.setImageBitmap(bitmap);
        imageView.setRotation(rotateAngle);

        // Only an angle of exactly 90 or 270 is cropped. The crop is a centred width-by-width
        // square read from the layout params, so those must be pixel sizes. Example: width 100 and
        // height 160 give Rect(0, 30, 100, 130).
        if (imageView.getRotation() == 90 || imageView.getRotation() == 270) {
            int width = imageView.getLayoutParams().width;
            int height = imageView.getLayoutParams().height;
            imageView.setClipBounds(new Rect(0, (height - width) / 2, width, height - (height - width) / 2));
        }
    }
}
