/*
 * Loads the active project's clips, wraps each as a SelectableClip with the matching id
 * preselected, and gives them to the fragment. On delete it gathers the selected clips and saves
 * the project on the io scheduler. It then deletes the clips and records the update before the
 * result reaches DeleteResultObserver on the main thread. start needs an attached view, since it
 * reads the view's activity.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.delete_clips;

import com.midavik.video.videoeditor.starvlog.vlogstar.VideoProjectScope;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoClip;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncResult;
import unnamed.BasePresenter;
import unnamed.ClipRepository;
import unnamed.Logger;
import unnamed.MainSchedulerFactory;
import unnamed.SchedulerFactory;
import unnamed.SelectableClip;

public class DeleteClipsPresenter extends BasePresenter<DeleteClipsFragment> {
    private List<SelectableClip> clips = new ArrayList();
    private int clipId;
    private ClipRepository repository;
    /**
     * Package-visible because DeleteProjectConsumer reads it to write the project update.
     */
    VideoProject project;

    DeleteClipsPresenter(ClipRepository clipRepository, int selectedClipId) {
        this.repository = clipRepository;
        this.clipId = selectedClipId;
    }

    private void populateClips() {
        if (this.project != null) {
            this.clips = new ArrayList();
            int selectedPosition = -1;
            for (VideoClip clip : this.project.getClipList()) {
                SelectableClip item = new SelectableClip(clip);
                if (clip.getId() == this.clipId) {
                    item.setSelected(true);
                    // The position is the list size before the add, so a match on the third clip
                    // gives 2. If several clips match, the last one wins.
                    selectedPosition = this.clips.size();
                }
                this.clips.add(item);
            }
            ((DeleteClipsFragment) getView()).showClips(this.clips, selectedPosition);
        }
    }

    private void loadActiveProject() {
        this.project = VideoProjectScope.getInstance().getActiveProject(getView().getActivity());
        // A missing project is only logged. populateClips then shows nothing and clips stays
        // empty, so delete finds nothing to remove.
        if (this.project == null) {
            Logger.logException(new RuntimeException("VideoProjectScope.getActiveProject() is empty!"));
        }
    }

    public void deleteSelectedClips() {
        List<VideoClip> toDeleteClips = new ArrayList();
        for (SelectableClip clip : this.clips) {
            if (clip.isSelected()) {
                Logger.log("=== Video clip To Delete: " + clip.getClip().getOrder() + " " + clip.getClip().getId());
                toDeleteClips.add(clip.getClip());
            }
        }
        // With nothing selected, no progress is shown and the repository is never called.
        if (toDeleteClips.size() > 0) {
            deleteClips(toDeleteClips);
        }
    }

    public void start() {
        loadActiveProject();
        populateClips();
    }

    private void deleteClips(List<VideoClip> toDeleteClips) {
        getView().showProgress(2131755324);
        // Deleted clip ids, recorded with the project update
        StringBuilder sb = new StringBuilder("");
        for (VideoClip clip : toDeleteClips) {
            sb.append(clip.getId());
            sb.append("|");
        }
        // deleteClips starts only after saveProject completes. The project-info update runs on
        // success, before observeOn moves the result to the main thread.
        AsyncResult observable = this.repository.saveProject(this.project).subscribeOn(SchedulerFactory.io()).andThen(this.repository.deleteClips(this.project, toDeleteClips)).doOnSuccess(new DeleteProjectConsumer(this, sb)).observeOn(MainSchedulerFactory.mainThread());
        DeleteResultObserver deleteResultObserver = new DeleteResultObserver(this);
        observable.subscribe(deleteResultObserver);
        addTask(deleteResultObserver);
    }
}
