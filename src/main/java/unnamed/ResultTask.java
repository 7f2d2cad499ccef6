package unnamed;

/**
 * A BaseTask whose result on the main thread goes to onResult.
 */
public abstract class ResultTask<T> extends BaseTask<T> {

    @Override
    public void onSuccess(T result) {
        onResult(result);
    }

    public abstract void onResult(T result);
}
