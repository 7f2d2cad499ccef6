package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A job for TaskRunner: onPreExecute on the main thread, doInBackground on the task thread, then
 * on the main thread onPostExecute with its result or onException with what it threw. A task made
 * with a context shows a progress dialog while it runs.
 */
public abstract class BackgroundTask<T> {

    private final Context context;
    private ProgressDialog progressDialog;
    private volatile boolean cancelled;

    public BackgroundTask() {
        this(null);
    }

    public BackgroundTask(Context context) {
        this.context = context;
    }

    public abstract T doInBackground() throws Exception;

    public void onPreExecute() {
        if (showsProgress()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(isCancelable());
            progressDialog.show();
        }
    }

    public void onPostExecute(T result) {
        dismissProgressDialog();
    }

    /**
     * Closes the progress dialog and logs the exception.
     */
    public void onException(Exception exception) {
        dismissProgressDialog();
        Logger.error(exception);
    }

    /**
     * Whether onPreExecute shows a progress dialog: by default when the task has a context.
     */
    public boolean showsProgress() {
        return context != null;
    }

    /**
     * Whether the user may close the progress dialog with Back; the work goes on either way.
     */
    public boolean isCancelable() {
        return false;
    }

    /**
     * Whether cancel() marks the task as cancelled; doInBackground checks isCancelled() to stop.
     */
    public boolean isCancellable() {
        return false;
    }

    public void cancel() {
        if (isCancellable()) {
            cancelled = true;
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Lets a task that builds its own dialog in onPreExecute have it closed like the default one.
     */
    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
