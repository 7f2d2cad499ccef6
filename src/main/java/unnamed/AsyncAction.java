package unnamed;

import java.util.concurrent.Executor;

/**
 * Work with no result that comes before other work: flatMap and andThen start the given
 * AsyncResult once it has completed, on the thread it completed on.
 */
public class AsyncAction {

    private final AsyncResult.Source<Object> source;

    private AsyncAction(AsyncResult.Source<Object> source) {
        this.source = source;
    }

    public static AsyncAction create(Emitter work) {
        return new AsyncAction(AsyncResult.from(work));
    }

    public AsyncAction subscribeOn(Executor executor) {
        return new AsyncAction(AsyncResult.startOn(source, executor));
    }

    public AsyncAction observeOn(Executor executor) {
        return new AsyncAction(AsyncResult.deliverOn(source, executor));
    }

    public <T> Observable<T> flatMap(AsyncResult<T> next) {
        return new Observable<>(AsyncResult.then(source, next.source));
    }

    public <T> AsyncResult<T> andThen(AsyncResult<T> next) {
        return new AsyncResult<>(AsyncResult.then(source, next.source));
    }

    /**
     * Starts the work without an observer; an error is logged.
     */
    public Subscription subscribe() {
        return new AsyncResult<>(source).subscribe();
    }
}
