/*
 * RecyclerView adapter for the editor's clip strip. It shows the clips plus trailing empty slots,
 * tracks one selected position with a select state, and reports taps, drags and moves to its
 * listeners. setClips stores the list and selection without notifying. Taps wired in
 * buildViewHolder update the selection and call the selection listener, and the ItemEventListener
 * hooks swap clips during a drag and pass the finished move to ClipAdapterCallback.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;
import com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter.ItemEventListener;

import java.util.Collections;
import java.util.List;

import unnamed.ClipSelectionListener;
import unnamed.TransitionHelper;

public class VideoClipsAdapter extends RecyclerView.Adapter<VideoClipsAdapter.VideoClipViewHolder> implements ItemEventListener {
    /**
     * Number of real clips, taken from the list size in setClips; positions at or past it are
     * empty slots.
     */
    private int itemCount;
    /**
     * -1 means no selection.
     */
    private int selectedPosition = -1;
    // 0: nothing selected, 1: newly selected, 2: selected clip tapped again
    private int selectState;
    private List<VideoClip> clips;
    private ClipAdapterCallback listener;
    private ClipSelectionListener selectionListener;

    // At least five slots, otherwise one empty slot after the clips
    @Override
    public int getItemCount() {
        // 3 clips give 5 slots with 2 empty; 7 clips give 8 slots with one empty at the end; 0
        // clips give 5 empty slots.
        return this.itemCount < 5 ? 5 : this.itemCount + 1;
    }

    public int getClipCount() {
        return this.itemCount;
    }

    /**
     * Returns the stored list reference itself, the same list that drag swaps reorder in place.
     */
    @Deprecated
    public List<VideoClip> getClips() {
        return this.clips;
    }

    @Override
    public void onBindViewHolder(VideoClipsAdapter.VideoClipViewHolder holder, int position) {
        // Positions past the clip count, or any position when no list is set, bind a null clip and
        // show as an empty placeholder.
        VideoClip clip = this.clips != null && position < this.itemCount ? this.clips.get(position) : null;
        holder.bindClip(clip, this.selectedPosition == position, this.selectState);
    }

    /**
     * A non-negative position sets state 1 and a negative one sets state 0. The previous position
     * is redrawn unconditionally, even when it equals the new one.
     */
    public void setSelectedPosition(int position) {
        int previous = this.selectedPosition;
        this.selectedPosition = position;
        this.selectState = position < 0 ? 0 : 1;
        this.notifyItemChanged(previous);
        if (position >= 0) {
            this.notifyItemChanged(position);
        }
    }

    @Override
    public VideoClipsAdapter.VideoClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip_media, parent, false);
        return buildViewHolder(view);
    }

    @Override
    public void onHolderSelected(RecyclerView.ViewHolder holder) {
        if (this.listener != null) {
            this.listener.onStartDrag(holder);
        }
    }

    /**
     * Moves the clip at from to index to by adjacent swaps. From 1 to 4 on A B C D E swaps (1,2),
     * (2,3) and (3,4), giving A C D E B.
     */
    @Override
    public void onRangeRemoved(int from, int to) {
        // Both ends must be real clips; a drag that touches an empty slot leaves the list and the
        // views untouched.
        if (!(from < this.itemCount && to < this.itemCount)) return;
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(this.clips, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(this.clips, i, i - 1);
            }
        }
        this.notifyItemMoved(from, to);
    }

    /**
     * A position of -1 and empty-slot positions are not reported.
     */
    @Override
    public void onPositionChanged(int position) {
        if (this.listener != null && position != -1 && position < this.itemCount) {
            this.listener.onClipSelected(position);
        }
    }

    /**
     * Passes from and to through with no bounds check; ClipAdapterListener checks to itself.
     */
    @Override
    public void onRangeChanged(int from, int to) {
        if (this.listener != null) {
            this.listener.onClipMoved(from, to);
        }
    }

    public void setSelectionListener(ClipSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setListener(ClipAdapterCallback listener) {
        this.listener = listener;
    }

    /**
     * The adapter is not notified and selectState is unchanged, so a redraw has to be requested
     * separately; a null list throws at size().
     */
    public void setClips(List<VideoClip> clips, int selectedPosition) {
        this.clips = clips;
        this.itemCount = this.clips.size();
        this.selectedPosition = selectedPosition;
    }

    private VideoClipViewHolder buildViewHolder(View view) {
        VideoClipViewHolder holder = new VideoClipViewHolder(view);
        // Shared by the frame image and the transition layout. Tapping the selected item again
        // sets state 2 and tapping another sets 1, then both positions are redrawn. Empty slots
        // can be selected too, since the position is not checked against the clip count.
        View.OnClickListener itemClickListener = v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            int previous = this.selectedPosition;
            this.selectedPosition = position;
            if (previous == this.selectedPosition) {
                this.selectState = 2;
            } else {
                this.selectState = 1;
            }
            this.notifyItemChanged(previous);
            this.notifyItemChanged(this.selectedPosition);
            // selectionListener must be set before any tap, because it is called without a null
            // check.
            this.selectionListener.onSelectionChanged(this.selectedPosition, this.selectState);
        };
        holder.clipFrameImageView.setOnClickListener(itemClickListener);
        holder.transitionLayout.setOnClickListener(itemClickListener);
        return holder;
    }

    public interface ClipAdapterCallback {
        void onClipSelected(int position);

        void onClipMoved(int from, int to);

        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    static class VideoClipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview_clip_frame)
        ImageView clipFrameImageView;
        @BindView(R.id.imageview_action_overlay)
        ImageView actionIconImageView;
        @BindView(R.id.image_pic_badge)
        View picBadgeView;
        @BindView(R.id.view_clip_outline)
        View clipOutlineView;
        @BindView(R.id.view_clip_border)
        View clipBorderView;
        @BindView(R.id.layout_transition)
        View transitionLayout;
        @BindView(R.id.imageview_transition)
        ImageView transitionImageView;
        @BindView(R.id.view_transition_border)
        View transitionOutlineView;

        VideoClipViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every view is first reset to the unselected, empty state because holders are recycled;
         * then the selection styling and either the transition layout or the key frame are
         * applied.
         */
        public void bindClip(VideoClip data, boolean isSelected, int selectState) {
            this.clipFrameImageView.setVisibility(View.VISIBLE);
            this.clipFrameImageView.setAlpha(0.6F);
            Glide.with(this.clipFrameImageView.getContext()).clear(this.clipFrameImageView);
            this.clipFrameImageView.setImageBitmap(null);
            this.clipFrameImageView.setBackgroundResource(R.color.editor_clip_placeholder);
            this.transitionLayout.setVisibility(View.INVISIBLE);
            this.clipBorderView.setVisibility(View.VISIBLE);
            this.clipOutlineView.setVisibility(View.INVISIBLE);
            this.actionIconImageView.setVisibility(View.INVISIBLE);
            this.picBadgeView.setVisibility(data != null && data.isPhoto() ? View.VISIBLE : View.INVISIBLE);
            // Empty slots stop here and show only the placeholder background at 0.6 alpha.
            if (data == null) return;
            if (isSelected) {
                this.clipFrameImageView.setAlpha(1.0F);
                this.clipOutlineView.setVisibility(data.isTransition() ? View.INVISIBLE : View.VISIBLE);
                // The action icon appears only on a selected clip whose type is not 2 and whose
                // state is nonzero; photos get the clock icon and other clips get the music icon.
                if (data.getType() != 2 && selectState > 0) {
                    this.actionIconImageView.setVisibility(View.VISIBLE);
                    this.actionIconImageView.setImageResource(data.isPhoto() ? R.drawable.tab_icon_clock : R.drawable.tab_icon_music);
                } else {
                    this.actionIconImageView.setVisibility(View.INVISIBLE);
                }
            }
            // Transitions hide the frame, outline, action icon and border, overriding the
            // selection settings above. The transition icon switches to the edit icon when the
            // item is selected with a nonzero state.
            if (data.isTransition()) {
                this.transitionLayout.setVisibility(View.VISIBLE);
                this.transitionOutlineView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                this.transitionImageView.setImageResource(isSelected && selectState > 0 ? R.drawable.ic_edit_transition : TransitionHelper.getTransitionIcon(data));
                this.transitionImageView.setAlpha(isSelected ? 1.0F : 0.6F);
                this.clipFrameImageView.setVisibility(View.GONE);
                this.clipOutlineView.setVisibility(View.GONE);
                this.actionIconImageView.setVisibility(View.GONE);
                this.clipBorderView.setVisibility(View.GONE);
            } else {
                VideoFrame frame = data.getKeyFrame();
                if (frame != null) {
                    // -16777216 is 0xFF000000, opaque black, replacing the placeholder colour
                    // behind the loaded frame.
                    this.clipFrameImageView.setBackgroundColor(-16777216);
                    this.clipFrameImageView.setRotation(data.getRotateAngle());
                    // The earlier Glide clear cancels a recycled holder's previous load so it
                    // cannot land in this view. RGB_565 decoding uses half the bitmap memory of
                    // ARGB_8888.
                    Glide.with(this.clipFrameImageView.getContext())
                            .load(frame.getFile())
                            .format(DecodeFormat.PREFER_RGB_565)
                            .fitCenter()
                            .into(this.clipFrameImageView);
                }
            }
        }
    }
}
