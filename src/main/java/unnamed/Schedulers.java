package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The background executors that async work starts on: io for file and database work, as many
 * threads as needed; computation for CPU work, one thread per processor.
 */
public final class Schedulers {

    private static final ExecutorService IO = Executors.newCachedThreadPool(threads("io"));
    private static final ExecutorService COMPUTATION =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), threads("computation"));

    private Schedulers() {
    }

    public static Executor io() {
        return IO;
    }

    public static Executor computation() {
        return COMPUTATION;
    }

    /**
     * Decoding and list building: the computation executor.
     */
    public static Executor background() {
        return COMPUTATION;
    }

    /**
     * Reading and copying files: the io executor.
     */
    public static Executor fileIo() {
        return IO;
    }

    /**
     * Daemon threads named after their executor, so they never keep the process alive.
     */
    static ThreadFactory threads(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
