package unnamed;

/**
 * A link to the store that keeps the app's purchases in step with it. The listener hears after
 * each sync whether the store answered.
 */
public interface SyncManager {

    void setListener(PermissionCallback listener);

    /**
     * Asks the store for the purchases again.
     */
    void refresh();

    /**
     * Drops the link and its listener; the manager is not used after this.
     */
    void stop();
}
