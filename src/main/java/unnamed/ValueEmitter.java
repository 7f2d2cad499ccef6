package unnamed;

/**
 * The emitter a ValueSource is given; it answers to every emitter name.
 */
public interface ValueEmitter<T> extends Emitter2<T> {
}
