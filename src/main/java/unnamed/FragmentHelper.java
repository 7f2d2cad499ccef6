package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Owns the main-thread handler a page queues its delayed work on; release drops whatever is still
 * queued, so nothing runs after the page's views are gone.
 */
public class FragmentHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
