package unnamed;

/**
 * Hears how far an upload has come, and is asked between chunks whether to stop it.
 */
public interface ProgressCallback {

    /**
     * percentage is 0 to 100.
     */
    void onProgress(float percentage);

    boolean isCancelled();
}
