package unnamed;

import java.util.concurrent.Executor;

/**
 * Gives the main-thread executor (see MainThread).
 */
public final class MainSchedulerFactory {

    private MainSchedulerFactory() {
    }

    public static Executor mainThread() {
        return MainThread.get();
    }
}
