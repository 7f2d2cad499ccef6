/*
 * Shows a project's clips as cells the user can select for deletion. The fragment passes in
 * SelectableClip wrappers through setClips. Each holder draws one wrapper as either a transition
 * cell or a clip thumbnail loaded with Glide. The shared click listener toggles a wrapper's
 * selected flag and rebinds that row, and because the list belongs to the presenter, those flags
 * decide what gets deleted.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.midavik.video.videoeditor.starvlog.vlogstar.R;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoFrame;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectableClip;
import unnamed.TransitionHelper;

public class DeleteClipsAdapter extends RecyclerView.Adapter<DeleteClipsAdapter.DeleteVideoClipViewHolder> {
    /**
     * This is the same list object the presenter holds, so selection changes made here are what
     * the presenter deletes.
     */
    List<SelectableClip> clips = new ArrayList();
    /**
     * This is a snapshot of the list size taken in setClips, and it changes only there.
     */
    private int itemCount;

    static class DeleteVideoClipViewHolder extends RecyclerView.ViewHolder {
        View clipBorderView;
        ImageView clipFrameImageView;
        View picBadgeView;
        View selectedClipOverlayView;
        View selectedTransitionOverlayView;
        ImageView transitionImageView;
        View transitionLayout;

        DeleteVideoClipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null wrapper, or one with no clip, leaves the recycled row exactly as it was last
         * drawn.
         */
        public void bind(SelectableClip viewModel) {
            if (viewModel != null && viewModel.getClip() != null) {
                int imageRes;
                int visibility;
                VideoClip clip = viewModel.getClip();
                this.picBadgeView.setVisibility(clip.isPhoto() ? View.VISIBLE : View.INVISIBLE);
                // Transition cells hide the thumbnail parts and show the transition layout. When
                // selected, a transition cell shows its overlay, and the delete icon replaces the
                // transition's own icon.
                if (clip.isTransition()) {
                    this.clipFrameImageView.setVisibility(View.GONE);
                    this.clipBorderView.setVisibility(View.GONE);
                    this.selectedClipOverlayView.setVisibility(View.GONE);
                    if (viewModel.isSelected()) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.INVISIBLE;
                    }
                    this.selectedTransitionOverlayView.setVisibility(visibility);
                    this.transitionLayout.setVisibility(View.VISIBLE);
                    if (viewModel.isSelected()) {
                        imageRes = R.drawable.ic_edit_delete;
                    } else {
                        imageRes = TransitionHelper.getTransitionIcon(clip);
                    }
                    this.transitionImageView.setImageResource(imageRes);
                    // The early return keeps thumbnail loading to real clips.
                    return;
                }
                // Both paths set every view's visibility because a holder can be recycled between
                // transition and clip items.
                this.transitionLayout.setVisibility(View.INVISIBLE);
                this.selectedTransitionOverlayView.setVisibility(View.INVISIBLE);
                if (viewModel.isSelected()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.INVISIBLE;
                }
                this.selectedClipOverlayView.setVisibility(visibility);
                this.clipBorderView.setVisibility(View.VISIBLE);
                this.clipFrameImageView.setVisibility(View.VISIBLE);
                // Clearing any pending Glide request first stops an earlier clip's thumbnail from
                // landing in this recycled row.
                Glide.with(this.clipFrameImageView.getContext()).clear(this.clipFrameImageView);
                this.clipFrameImageView.setImageBitmap(null);
                // The placeholder background stays when the clip has no key frame. With a key
                // frame, black replaces it behind the fitted image.
                this.clipFrameImageView.setBackgroundResource(R.color.editor_clip_placeholder);
                VideoFrame frame = clip.getKeyFrame();
                if (frame != null) {
                    this.clipFrameImageView.setBackgroundColor(Color.BLACK);
                    // The thumbnail is rotated by the clip's angle. RGB_565 decoding takes two
                    // bytes per pixel instead of four.
                    this.clipFrameImageView.setRotation(clip.getRotateAngle());
                    Glide.with(this.clipFrameImageView.getContext()).load(frame.getFile()).format(DecodeFormat.PREFER_RGB_565).fitCenter().into(this.clipFrameImageView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(DeleteVideoClipViewHolder holder, int position) {
        SelectableClip viewModel = null;
        // A null list, or a position at or past itemCount, binds a null wrapper, which bind
        // ignores.
        boolean valid = (this.clips == null || position >= this.itemCount) ? false : true;
        if (valid) {
            viewModel = (SelectableClip) this.clips.get(position);
        }
        holder.bind(viewModel);
    }

    @Override
    public DeleteVideoClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558449, parent, false));
    }

    /**
     * This does not notify the view, so callers must refresh it themselves, as showClips does with
     * notifyDataSetChanged.
     */
    public void setClips(List<SelectableClip> clips) {
        this.clips = clips;
        this.itemCount = this.clips.size();
    }

    /**
     * One listener serves both the thumbnail and the transition layout, because a row has only one
     * of them visible at a time.
     */
    private DeleteVideoClipViewHolder createViewHolder(View view) {
        DeleteVideoClipViewHolder viewHolder = new DeleteVideoClipViewHolder(view);
        ClipItemClickListener listener = new ClipItemClickListener(this, viewHolder);
        viewHolder.clipFrameImageView.setOnClickListener(listener);
        viewHolder.transitionLayout.setOnClickListener(listener);
        return viewHolder;
    }
}
