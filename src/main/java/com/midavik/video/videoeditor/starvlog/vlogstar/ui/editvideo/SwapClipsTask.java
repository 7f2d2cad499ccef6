/*
 * Task that swaps clips in the presenter's project and refreshes it, after which onSuccess hides
 * progress and plays the current clip at the given position. When the current clip is a
 * transition, transitions right before or after it are removed through a ProjectRegistry.
 * Otherwise swapClipsAndRemoveOddTransitions does the work.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.editvideo;

import unnamed.BaseTask;
import unnamed.ProjectRegistry;

class SwapClipsTask extends BaseTask<Boolean> {

    final EditVideoPresenter presenter;
    final int position;

    SwapClipsTask(EditVideoPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        presenter.getView().hideProgress();
        presenter.getView().playClipAt(presenter.currentClip, position);
    }

    @Override
    public Boolean compute() throws Exception {
        // The project is cached and the player release is handed to the UI thread before any edit
        // to the project.
        presenter.cacheCurrentProject();
        presenter.getView().runOnUiThread(presenter.getView()::releasePlayer);
        // Stays false unless a neighbouring transition is removed, so the non-transition branch
        // always returns false.
        boolean result = false;

        if (presenter.currentClip != null && presenter.currentClip.isTransition()) {
            presenter.project.swapClips();
            ProjectRegistry registry = new ProjectRegistry(presenter.project);
            // Order is read after swapClips, so neighbours are looked up around the clip's order
            // at that point.
            int order = presenter.currentClip.getOrder();

            if (order > 0) {
                if (presenter.project.getClipByIndex(order - 1).isTransition()) {
                    registry.removeTransition(presenter.project.getClipByIndex(order - 1));
                    result = true;
                }
            }

            // The next neighbour is checked only when the clip is not last; for example, order 3
            // in a 4-clip list skips it.
            if (order + 1 != presenter.project.getClipList().size()) {
                if (presenter.project.getClipByIndex(order + 1).isTransition()) {
                    registry.removeTransition(presenter.project.getClipByIndex(order + 1));
                    result = true;
                }
            }
            if (result) {
                presenter.project.refresh();
            }
        } else {
            presenter.project.swapClipsAndRemoveOddTransitions();
        }
        presenter.project.refresh();
        return result;
    }
}
