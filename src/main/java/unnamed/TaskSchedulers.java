package unnamed;

import java.util.concurrent.Executor;

/**
 * Gives the io and computation executors (see Schedulers).
 */
public final class TaskSchedulers {

    private TaskSchedulers() {
    }

    public static Executor io() {
        return Schedulers.io();
    }

    public static Executor computation() {
        return Schedulers.computation();
    }
}
