package unnamed;

/**
 * Lets an exporter see that the ExportTask running it was cancelled, so it stops between frames.
 */
public class ExportCallback {
    private final ExportTask task;

    public ExportCallback(ExportTask task) {
        this.task = task;
    }

    public boolean isCancelled() {
        return task.isCancelled();
    }
}
