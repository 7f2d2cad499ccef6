package unnamed;

import java.util.concurrent.Executor;

/**
 * Gives the io executor (see Schedulers).
 */
public final class BackgroundScheduler {

    private BackgroundScheduler() {
    }

    public static Executor io() {
        return Schedulers.io();
    }
}
