/*
 * Regenerates a project's thumbnail and saves the project off the main thread. Back in
 * onPostExecute, it loads the thumbnail file into the image view if the file exists and the view
 * still shows that project.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.adapter;

import android.widget.ImageView;

import com.midavik.video.videoeditor.starvlog.vlogstar.entity.VideoProject;

import java.io.File;

import unnamed.BackgroundTask;
import unnamed.ThumbnailLoader;

class ThumbnailLoadTask extends BackgroundTask<Boolean> {

    final ProjectsListAdapter adapter;
    final VideoProject project;
    final ImageView thumbView;

    ThumbnailLoadTask(ProjectsListAdapter adapter, VideoProject project, ImageView imageView) {
        this.adapter = adapter;
        this.project = project;
        thumbView = imageView;
    }

    @Override
    public void onPostExecute(Boolean flag) {
        super.onPostExecute(flag);
        // The view may have been recycled for another project in the meantime
        if (!project.existsThumbnailPath() || ((Integer) thumbView.getTag()).intValue() != project.getId()) {
            return;
        }
        ThumbnailLoader.load(project.getId(), new File(project.getThumbnailPath()), thumbView);
    }

    @Override
    public Boolean doInBackground() throws Exception {
        project.updateThumbnail();
        project.update();
        return null;
    }
}
