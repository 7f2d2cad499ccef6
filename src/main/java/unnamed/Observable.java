package unnamed;

import java.util.concurrent.Executor;

/**
 * An AsyncResult with more steps: runOn and deliverOn are subscribeOn and observeOn, doOnNext is
 * doOnSuccess, doOnError runs when the chain is subscribed and doFinally after the outcome.
 */
public class Observable<T> extends AsyncResult<T> {

    Observable(Source<T> source) {
        super(source);
    }

    public static <T> Observable<T> create(Emitter3<T> work) {
        return new Observable<>(from(work));
    }

    public static <T> Observable<T> create(OnSubscribe<T> work) {
        return new Observable<>(from(work));
    }

    @Override
    public Observable<T> subscribeOn(Executor executor) {
        return new Observable<>(startOn(source, executor));
    }

    public Observable<T> runOn(Executor executor) {
        return subscribeOn(executor);
    }

    @Override
    public Observable<T> observeOn(Executor executor) {
        return new Observable<>(deliverOn(source, executor));
    }

    public Observable<T> deliverOn(Executor executor) {
        return observeOn(executor);
    }

    @Override
    public Observable<T> doOnSuccess(ErrorAction<? super T> action) {
        return new Observable<>(peek(source, action));
    }

    public Observable<T> doOnNext(ErrorAction<? super T> action) {
        return doOnSuccess(action);
    }

    /**
     * Runs the action with the subscription as soon as the chain is subscribed, on the
     * subscribing thread and before the work starts (for example to show progress). If it throws,
     * the work does not start and the exception is the error.
     */
    public Observable<T> doOnError(ErrorAction<? super Subscription> action) {
        return new Observable<>((emitter, subscription) -> {
            action.accept(subscription);
            start(source, emitter, subscription);
        });
    }

    /**
     * Runs the action after the value or the error has been passed on, where it was passed on.
     */
    public Observable<T> doFinally(Action action) {
        return new Observable<>((emitter, subscription) -> start(source, new ValueEmitter<T>() {
            @Override
            public void onSuccess(T value) {
                emitter.onSuccess(value);
                runFinally(action);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
                runFinally(action);
            }
        }, subscription));
    }

    private static void runFinally(Action action) {
        try {
            action.run();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
