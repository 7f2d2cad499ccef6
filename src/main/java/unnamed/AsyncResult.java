package unnamed;

import java.util.concurrent.Executor;

/**
 * Work that ends in one value or one error, started anew each time it is subscribed. Every step
 * returns a new AsyncResult: subscribeOn picks the executor the work starts on, observeOn the one
 * its outcome is handed over on, for example Schedulers.io() and MainThread.get().
 */
public class AsyncResult<T> {

    /**
     * Starts the work for one subscriber, whose subscription is passed along.
     */
    interface Source<T> {
        void start(ValueEmitter<T> emitter, Subscription subscription) throws Exception;
    }

    final Source<T> source;

    AsyncResult(Source<T> source) {
        this.source = source;
    }

    public static <T> AsyncResult<T> create(Emitter3<T> work) {
        return new AsyncResult<>(from(work));
    }

    public static <T> AsyncResult<T> create(ValueSource<T> work) {
        return new AsyncResult<>(from(work));
    }

    public AsyncResult<T> subscribeOn(Executor executor) {
        return new AsyncResult<>(startOn(source, executor));
    }

    public AsyncResult<T> observeOn(Executor executor) {
        return new AsyncResult<>(deliverOn(source, executor));
    }

    /**
     * Runs the action with the value, on the thread the value arrives on, before passing it on. If
     * the action throws, its exception goes on as the error instead.
     */
    public AsyncResult<T> doOnSuccess(ErrorAction<? super T> action) {
        return new AsyncResult<>(peek(source, action));
    }

    /**
     * Starts the work. The observer gets its value or error once, unless it is disposed first.
     */
    public void subscribe(BaseObserver<? super T> observer) {
        deliver(source, observer);
    }

    /**
     * Starts the work without an observer; an error is logged.
     */
    public Subscription subscribe() {
        BaseObserver<T> observer = new BaseObserver<T>() {
            @Override
            public void onSuccess(T value) {
            }

            @Override
            public void onError(Throwable error) {
                Logger.error(error);
            }
        };
        subscribe(observer);
        return observer;
    }

    static <T> Source<T> from(Emitter3<T> work) {
        return (emitter, subscription) -> work.subscribe(emitter);
    }

    static <T> Source<T> from(ValueSource<T> work) {
        return (emitter, subscription) -> work.subscribe(emitter);
    }

    /**
     * Work with no value: the completer's call passes on as a null value.
     */
    static Source<Object> from(Emitter work) {
        return (emitter, subscription) -> work.subscribe(() -> emitter.onSuccess(null));
    }

    /**
     * Starts the source; an exception it throws becomes the error.
     */
    static <T> void start(Source<T> source, ValueEmitter<T> emitter, Subscription subscription) {
        try {
            source.start(emitter, subscription);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    static <T> Source<T> startOn(Source<T> source, Executor executor) {
        return (emitter, subscription) -> executor.execute(() -> start(source, emitter, subscription));
    }

    static <T> Source<T> deliverOn(Source<T> source, Executor executor) {
        return (emitter, subscription) -> start(source, new ValueEmitter<T>() {
            @Override
            public void onSuccess(T value) {
                executor.execute(() -> emitter.onSuccess(value));
            }

            @Override
            public void onError(Throwable error) {
                executor.execute(() -> emitter.onError(error));
            }
        }, subscription);
    }

    static <T> Source<T> peek(Source<T> source, ErrorAction<? super T> action) {
        return (emitter, subscription) -> start(source, new ValueEmitter<T>() {
            @Override
            public void onSuccess(T value) {
                try {
                    action.accept(value);
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
                emitter.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }
        }, subscription);
    }

    /**
     * Starts next, with the same subscriber, once first has completed; an error of first skips it.
     */
    static <T> Source<T> then(Source<Object> first, Source<T> next) {
        return (emitter, subscription) -> start(first, new ValueEmitter<Object>() {
            @Override
            public void onSuccess(Object value) {
                start(next, emitter, subscription);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }
        }, subscription);
    }

    static <T> void deliver(Source<T> source, BaseObserver<? super T> observer) {
        start(source, new ValueEmitter<T>() {
            private boolean done;

            @Override
            public void onSuccess(T value) {
                if (!done && !observer.disposed) {
                    done = true;
                    observer.onSuccess(value);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!done && !observer.disposed) {
                    done = true;
                    observer.onError(error);
                }
            }
        }, observer);
    }
}
