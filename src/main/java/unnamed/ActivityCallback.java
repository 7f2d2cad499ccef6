package unnamed;

/**
 * Marks an object that an activity hands its callbacks to; it asks for no methods of its own.
 */
public interface ActivityCallback {
}
