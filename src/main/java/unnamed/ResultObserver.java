package unnamed;

/**
 * A BaseObserver whose value callback does nothing and whose error callback logs the error, so a
 * subclass overrides only the callbacks it needs.
 */
public abstract class ResultObserver<T> extends BaseObserver<T> {

    @Override
    public void onSuccess(T value) {
    }

    @Override
    public void onError(Throwable error) {
        Logger.error(error);
    }
}
