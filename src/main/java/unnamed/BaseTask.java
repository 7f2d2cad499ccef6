package unnamed;

/**
 * A BackgroundTask written as compute() for the background part and onSuccess() for the result
 * on the main thread.
 */
public abstract class BaseTask<T> extends BackgroundTask<T> {

    public abstract T compute() throws Exception;

    @Override
    public T doInBackground() throws Exception {
        return compute();
    }

    @Override
    public void onPostExecute(T result) {
        super.onPostExecute(result);
        onSuccess(result);
    }

    public void onSuccess(T result) {
    }
}
