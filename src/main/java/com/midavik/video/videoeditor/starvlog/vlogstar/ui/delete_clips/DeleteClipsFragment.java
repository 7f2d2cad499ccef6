/*
 * Hosts the delete-clips editor panel. It builds a presenter from the clip id given to newInstance
 * and shows the presenter's selectable clips in a horizontal list. The delete button goes to the
 * presenter, and cancel closes the editor. ButterKnife fills the views in onCreateView, while the
 * presenter and adapter are created in onActivityCreated, so showClips works only after that. When
 * deletion succeeds, onDeleteFinished applies the editor's changes and closes its panels.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midavik.video.videoeditor.starvlog.vlogstar.ui.player.VideoPlayerView;

import java.util.List;

import unnamed.ClipRepository;
import unnamed.EditFragment;
import unnamed.Logger;
import unnamed.SelectableClip;

public class DeleteClipsFragment extends EditFragment {
    private static final String ARG_SELECTED_CLIP_ID = "ARG_SELECTED_CLIP_ID";
    private DeleteClipsAdapter clipsAdapter;
    RecyclerView clipsRecyclerView;
    View deleteButton;
    private DeleteClipsPresenter presenter;
    private Unbinder unbinder;
    private VideoPlayerView videoPlayerView;

    private void setupRecyclerView() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        this.clipsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        // Change animations are switched off, so a selection toggle's notifyItemChanged redraws
        // the row in place without a cross-fade.
        this.clipsRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) this.clipsRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.clipsAdapter = new DeleteClipsAdapter();
        this.clipsRecyclerView.setAdapter(this.clipsAdapter);
    }

    public static DeleteClipsFragment newInstance(int selectedClipId) {
        DeleteClipsFragment fragment = new DeleteClipsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_CLIP_ID, selectedClipId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from the delete observer on success. It hides the ad, and if an editor is still
     * attached, applies its changes and closes all panels.
     */
    void onDeleteFinished() {
        setAdVisible(false);
        if (getEditor() != null) {
            getEditor().applyChanges();
            getEditor().closeAllPanels();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
        this.presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558491, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logEvent("Open Delete Clips page");
        // The value -1 stands for no preselected clip. It matches no clip unless some clip has id
        // -1.
        int selectedClipId = getArguments() != null ? getArguments().getInt(ARG_SELECTED_CLIP_ID, -1) : -1;
        this.presenter = new DeleteClipsPresenter(new ClipRepository(), selectedClipId);
        // attachView must run before start, because start reads the view's activity and calls
        // showClips. setupRecyclerView must also come first, so that clipsAdapter exists by then.
        this.presenter.attachView(this);
        setupRecyclerView();
        this.presenter.start();
    }

    public void onClickCancel() {
        closeEditor();
    }

    public void onClickDelete() {
        this.presenter.deleteSelectedClips();
    }

    @Override
    protected String getTitle() {
        return getString(2131755176);
    }

    @Override
    protected void onCloseRequested() {
        setActive(false);
        super.onCloseRequested();
    }

    @Override
    protected void onPlayerReady(VideoPlayerView videoPlayer) {
        this.videoPlayerView = videoPlayer;
    }

    /**
     * A negative position means no clip was preselected, and the list keeps its current scroll.
     */
    void showClips(List<SelectableClip> clips, int selectedPosition) {
        this.clipsAdapter.setClips(clips);
        this.clipsAdapter.notifyDataSetChanged();
        if (selectedPosition >= 0) {
            this.clipsRecyclerView.scrollToPosition(selectedPosition);
        }
    }
}
