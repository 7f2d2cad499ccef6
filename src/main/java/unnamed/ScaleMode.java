package unnamed;

/**
 * How a rendered or exported video is laid into its frame. NONE draws the project as it is, on
 * the project's own clock.
 */
public enum ScaleMode {
    NONE(false);

    private final boolean ownTiming;

    ScaleMode(boolean ownTiming) {
        this.ownTiming = ownTiming;
    }

    /**
     * Whether the mode runs on its own clock instead of the project's.
     */
    public boolean hasOwnTiming() {
        return ownTiming;
    }
}
