package unnamed;

/**
 * Work with no result for Completable and AsyncAction: it does its job and then calls the
 * completer; an exception it throws becomes the error. The work goes in one of the three methods:
 * subscribe is the one called, and each of them hands on to the next by default.
 */
public interface Emitter {

    default void subscribe(Completer completer) throws Exception {
        onPrepared(completer);
    }

    default void onPrepared(Completer completer) throws Exception {
        execute(completer);
    }

    default void execute(Completer completer) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " has no work");
    }
}
