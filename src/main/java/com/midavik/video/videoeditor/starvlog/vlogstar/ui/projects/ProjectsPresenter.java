/*
 * Presenter for ProjectsActivity that runs project duplication. It shows progress, asks the data
 * source for a copy, and copies the source's stored info onto the copy through ProjectInfoCopier.
 * It then passes the result to DuplicateProjectObserver, which hides the progress. The
 * subscription is registered with BasePresenter so it is tracked with the presenter's other work.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import com.midavik.video.videoeditor.starvlog.vlogstar.AppPreferences;
import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import unnamed.BasePresenter;
import unnamed.Database;
import unnamed.MainThread;
import unnamed.Observable;
import unnamed.ProjectDataSource;
import unnamed.Schedulers;
import unnamed.Subscription;

class ProjectsPresenter extends BasePresenter<ProjectsActivity> {
    private AppPreferences appComponent;
    /**
     * Package-visible because ProjectInfoCopier reads and writes project info through it.
     */
    Database database;
    private ProjectDataSource dataSource;

    ProjectsPresenter(ProjectDataSource dataSource, Database database, AppPreferences appPreferences) {
        this.dataSource = dataSource;
        this.database = database;
        this.appComponent = appPreferences;
    }

    void duplicate(VideoProject videoProject) {
        // Progress is shown before the pipeline is built, and DuplicateProjectObserver clears it
        // on both success and error.
        getView().showProgress(2131755323);
        // The steps run in a fixed order. Work is scheduled on Schedulers.io(), then
        // ProjectInfoCopier is hooked to the success, and delivery is switched to
        // MainThread.scheduler() last. This means the info copy is attached before the hand-off
        // that the observer's view calls follow.
        Observable<VideoProject> observable = this.dataSource.duplicate(videoProject).subscribeOn(Schedulers.io()).doOnSuccess(new ProjectInfoCopier(this, videoProject)).observeOn(MainThread.scheduler());
        DuplicateProjectObserver duplicateProjectObserver = new DuplicateProjectObserver(this);
        observable.subscribe(duplicateProjectObserver);
        // The observer object is itself used as the tracked subscription, so it must also be a
        // Subscription.
        addSubscription((Subscription) duplicateProjectObserver);
    }
}
