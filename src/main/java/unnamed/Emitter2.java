package unnamed;

/**
 * The emitter an Emitter3 is given: its value goes to onSuccess, its error to onError.
 */
public interface Emitter2<T> extends ResultEmitter<T> {
}
