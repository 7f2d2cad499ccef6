package unnamed;

/**
 * Receives the outcome of an AsyncResult or Observable: onSuccess with the value or onError with
 * the failure, on the executor given to observeOn. It is also the subscription: once disposed, it
 * is told nothing more.
 */
public abstract class BaseObserver<T> implements Subscription {

    volatile boolean disposed;

    public abstract void onSuccess(T value);

    public abstract void onError(Throwable error);

    @Override
    public void dispose() {
        disposed = true;
    }
}
