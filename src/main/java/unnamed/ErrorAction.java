package unnamed;

/**
 * Receives one value from a chain step (doOnSuccess, doOnNext, doOnError). An exception it throws
 * ends the chain with that exception as its error.
 */
public interface ErrorAction<T> {

    void accept(T value) throws Exception;
}
