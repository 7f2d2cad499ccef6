package unnamed;

/**
 * A piece of work with no input, such as the last step of a chain (doFinally) or what runs once a
 * Completable has completed.
 */
public interface Action {

    void run() throws Exception;
}
