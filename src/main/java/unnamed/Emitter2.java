package unnamed;

/**
 * The emitter an Emitter3 is given. a(value) is onSuccess, a(error) is onError.
 */
public interface Emitter2<T> extends ResultEmitter<T> {

    default void a(T value) {
        onSuccess(value);
    }

    default void a(Throwable error) {
        onError(error);
    }
}
