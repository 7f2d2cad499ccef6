package unnamed;

/**
 * What a started piece of async work hands back: once disposed, its results are no longer
 * delivered.
 */
public interface Subscription {

    void dispose();
}
