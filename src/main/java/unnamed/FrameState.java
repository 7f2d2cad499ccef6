package unnamed;

/**
 * The state of the text frame selected on the preview (the project's title while it shows): the
 * player's gestures move, turn and scale it. A locked frame does not follow drags.
 */
public class FrameState {
    boolean locked;

    /**
     * Whether the frame is locked: it is while the video plays.
     */
    public boolean isLocked() {
        return locked;
    }
}
