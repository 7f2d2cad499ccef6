package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory cache of decoded thumbnails, keyed by file path. It holds up to an eighth of
 * the heap and drops the least recently used pictures first.
 */
public class ThumbnailCache {
    private static ThumbnailCache instance;

    private final LruCache<String, Bitmap> cache;

    private ThumbnailCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String path, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    /**
     * The picture of path, or null when it is not cached (or path is null).
     */
    public Bitmap get(String path) {
        return path == null ? null : cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }
}
