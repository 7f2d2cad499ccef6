package unnamed;

/**
 * Given to the work of an AsyncResult or Observable: the work hands it either its value or its
 * error, once. onNext is the same as onSuccess.
 */
public interface ResultEmitter<T> {

    void onSuccess(T value);

    void onError(Throwable error);

    default void onNext(T value) {
        onSuccess(value);
    }
}
