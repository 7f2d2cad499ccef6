package unnamed;

/**
 * Playback settings of a VideoPlayer, made before the player: its speed, applied to the player
 * once it exists, and whether it plays in the looping mode with sound (enabled) or muted and once.
 */
public class PlaybackState {
    private float speed = 1f;
    private boolean enabled;
    private VideoPlayer player;

    void attach(VideoPlayer player) {
        this.player = player;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Taps toggle playback only once a player plays with these settings.
     */
    public boolean canToggle() {
        return player != null;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Hands the current speed to the player, if there is one yet.
     */
    public void apply() {
        if (player != null) {
            player.setSpeed(speed);
        }
    }
}
