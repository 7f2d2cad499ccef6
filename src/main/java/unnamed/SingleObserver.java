package unnamed;

/**
 * A BaseObserver under the name its callers use: onSuccess with the value, onError with the
 * failure.
 */
public abstract class SingleObserver<T> extends BaseObserver<T> {
}
