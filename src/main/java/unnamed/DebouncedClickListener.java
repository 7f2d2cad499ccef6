package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on only when at least MIN_CLICK_INTERVAL_MS have gone by
 * since the last one it passed on, so a fast double tap on a button acts once. The clicks that get
 * through go to doClick. Subclasses override one of doClick, onDebouncedClick and
 * onClickDebounced: the first two hand the click on to the next, so whichever one a subclass
 * overrides receives it.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    /** Time of the last click passed on; far enough back that the first click always passes. */
    private long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }

    public void doClick(View v) {
        onDebouncedClick(v);
    }

    public void onDebouncedClick(View v) {
        onClickDebounced(v);
    }

    public void onClickDebounced(View v) {
    }
}
