package unnamed;

/**
 * Told whether a piece of work that needed the app's permissions could be done.
 */
public interface PermissionCallback {

    void onPermissionResult(boolean success);
}
