package unnamed;

/**
 * The app's single storage manager, which every activity takes when it is created and hands out
 * through BaseActivity.getStorageManager.
 */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return INSTANCE;
    }
}
