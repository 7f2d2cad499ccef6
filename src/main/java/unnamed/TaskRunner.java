package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundTasks one after another on a single task thread, handing their outcome back to
 * the main thread. Call it from the main thread: onPreExecute runs at once on the caller's thread.
 * execute, run and submit are the same call.
 */
public final class TaskRunner {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(Schedulers.threads("task"));

    private TaskRunner() {
    }

    public static <T> void execute(BackgroundTask<T> task) {
        task.onPreExecute();
        WORKER.execute(() -> {
            try {
                T result = task.doInBackground();
                MainThread.get().execute(() -> task.onPostExecute(result));
            } catch (Exception e) {
                MainThread.get().execute(() -> task.onException(e));
            }
        });
    }

    public static <T> void run(BackgroundTask<T> task) {
        execute(task);
    }

    public static <T> void submit(BackgroundTask<T> task) {
        execute(task);
    }
}
