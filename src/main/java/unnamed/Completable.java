package unnamed;

import java.util.concurrent.Executor;

/**
 * Work with no result, started when subscribed: subscribeOn picks the executor it starts on,
 * observeOn the one its completion is handed over on.
 */
public class Completable {

    private final AsyncResult.Source<Object> source;

    private Completable(AsyncResult.Source<Object> source) {
        this.source = source;
    }

    public static Completable create(Emitter work) {
        return new Completable(AsyncResult.from(work));
    }

    /**
     * The same as create(Emitter), for work written as a lambda.
     */
    public static Completable create(ActionSource work) {
        return create((Emitter) work);
    }

    public Completable subscribeOn(Executor executor) {
        return new Completable(AsyncResult.startOn(source, executor));
    }

    public Completable observeOn(Executor executor) {
        return new Completable(AsyncResult.deliverOn(source, executor));
    }

    /**
     * Starts the work and runs onComplete once it has completed; an error, or an exception of
     * onComplete, is logged.
     */
    public Subscription subscribe(Action onComplete) {
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object value) {
                try {
                    onComplete.run();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger.error(error);
            }
        };
        AsyncResult.deliver(source, observer);
        return observer;
    }

    public Subscription subscribe() {
        return subscribe(() -> {
        });
    }
}
