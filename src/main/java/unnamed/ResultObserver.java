package unnamed;

/**
 * A BaseObserver whose callbacks may be written under any of their names: a value goes to
 * onSuccess, then by default to onResult and then to a(value); an error goes to onError and then
 * by default to a(error), which logs it.
 */
public abstract class ResultObserver<T> extends BaseObserver<T> {

    @Override
    public void onSuccess(T value) {
        onResult(value);
    }

    public void onResult(T value) {
        a(value);
    }

    public void a(T value) {
    }

    @Override
    public void onError(Throwable error) {
        a(error);
    }

    public void a(Throwable error) {
        Logger.error(error);
    }
}
