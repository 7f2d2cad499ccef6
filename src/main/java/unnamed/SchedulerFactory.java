package unnamed;

import java.util.concurrent.Executor;

/**
 * Gives the io executor (see Schedulers).
 */
public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Executor io() {
        return Schedulers.io();
    }
}
