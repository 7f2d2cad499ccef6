package unnamed;

/**
 * The work of an AsyncResult or Observable: it hands its value or error to the emitter; an
 * exception it throws becomes the error. subscribe has a body so that this is no lambda type, and
 * a lambda given to create goes to its other form.
 */
public interface Emitter3<T> {

    default void subscribe(Emitter2<T> emitter) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " has no work");
    }
}
