package unnamed;

/**
 * The work of an AsyncResult or Observable: it hands its value or error to the emitter; an
 * exception it throws becomes the error. The work goes in one of the four methods: subscribe is
 * the one called, and each of them hands on to the next by default.
 */
public interface Emitter3<T> {

    default void subscribe(Emitter2<T> emitter) throws Exception {
        execute(emitter);
    }

    default void execute(Emitter2<T> emitter) throws Exception {
        emit(emitter);
    }

    default void emit(Emitter2<T> emitter) throws Exception {
        a(emitter);
    }

    default void a(Emitter2<T> emitter) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " has no work");
    }
}
