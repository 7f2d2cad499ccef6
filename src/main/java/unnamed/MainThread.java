package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executor that hands work to the main (UI) thread by posting it to the main looper.
 */
public final class MainThread {

    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private MainThread() {
    }

    public static Executor get() {
        return MAIN;
    }

    public static Executor scheduler() {
        return MAIN;
    }
}
