/*
 * Deletes the adapter's currently selected project in a cancelable background task that shows a
 * progress message, then clears the selection and reloads the project list.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.ui.projects;

import android.content.Context;

import com.karumi.dexter.R;

import unnamed.BackgroundTask;
import unnamed.Logger;

class DeleteProjectTask extends BackgroundTask<Boolean> {

    final ProjectsActivity activity;

    DeleteProjectTask(ProjectsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        getProgressDialog().setMessage(activity.getString(R.string.project_delete_progress));
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The selection is cleared before reloading. Resetting loaded makes onLoadFinished open a
        // new project when the list comes back empty, where it would otherwise finish the
        // activity.
        activity.adapter.clearSelection();
        activity.loaded = false;
        activity.getLoaderManager().restartLoader(0, null, activity);
    }

    @Override
    public Boolean doInBackground() throws Exception {
        activity.adapter.getSelectedProject().delete();
        Logger.debug("deleted project");
        return true;
    }
}
