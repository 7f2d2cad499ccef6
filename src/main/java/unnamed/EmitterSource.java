package unnamed;

/**
 * An OnSubscribe by another name: the work of an Observable, given a ResultEmitter.
 */
public interface EmitterSource<T> extends OnSubscribe<T> {
}
