package unnamed;

/**
 * The work of an Observable, given a ResultEmitter; a lambda can be one.
 */
public interface OnSubscribe<T> extends ValueSource<T> {

    void subscribe(ResultEmitter<T> emitter) throws Exception;

    @Override
    default void subscribe(ValueEmitter<T> emitter) throws Exception {
        subscribe((ResultEmitter<T>) emitter);
    }
}
