package unnamed;

/**
 * The work of an AsyncResult: it hands its value or error to the emitter; an exception it throws
 * becomes the error.
 */
public interface ValueSource<T> {

    void subscribe(ValueEmitter<T> emitter) throws Exception;
}
