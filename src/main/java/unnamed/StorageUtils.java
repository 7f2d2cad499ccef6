package unnamed;

/**
 * Room left on the storage that holds the app's projects.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Megabytes the app can still write where FileUtils keeps the projects.
     */
    public static double getFreeSpaceMb() {
        return FileUtils.getStorageRoot().getUsableSpace() / (1024.0 * 1024.0);
    }
}
