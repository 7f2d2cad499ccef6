package unnamed;

/**
 * Base of the presenters. It holds the attached view and the subscriptions of the work it
 * started; detaching disposes them, so no result reaches a view that is gone.
 *
 * @param <V> the screen the presenter drives
 */
public abstract class BasePresenter<V> {

    private V view;
    private final SubscriptionGroup subscriptions = new SubscriptionGroup();

    public void attach(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        attach(view);
    }

    public void detach() {
        view = null;
        subscriptions.dispose();
    }

    public void detachView() {
        detach();
    }

    public void onDestroy() {
        detach();
    }

    public void release() {
        detach();
    }

    /**
     * Null while no view is attached.
     */
    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void addTask(Subscription task) {
        addSubscription(task);
    }
}
