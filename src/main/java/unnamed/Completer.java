package unnamed;

/**
 * Given to an Emitter: the work calls it when it has finished. complete() and onComplete() are the
 * same call.
 */
public interface Completer {

    void onComplete();

    default void complete() {
        onComplete();
    }
}
