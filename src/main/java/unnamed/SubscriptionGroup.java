package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds subscriptions so a screen can dispose all of them at once when it goes away.
 */
public class SubscriptionGroup implements Subscription {

    private final List<Subscription> subscriptions = new ArrayList<>();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void dispose() {
        for (Subscription subscription : subscriptions) {
            subscription.dispose();
        }
        subscriptions.clear();
    }
}
