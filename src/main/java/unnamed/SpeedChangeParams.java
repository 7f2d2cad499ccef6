package unnamed;

/**
 * What a speed change renders: the range of the clip, in milliseconds, and the factor it plays at
 * (2.0 twice as fast, 0.5 half as fast).
 */
public class SpeedChangeParams {

    private final float speed;
    private final int startTime;
    private final int endTime;

    public SpeedChangeParams(float speed, int startTime, int endTime) {
        this.speed = speed;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public float getSpeed() {
        return speed;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * The length of the rendered range at this speed, e.g. 10000 ms at 2.0 gives 5000.
     */
    public int getOutputDuration() {
        return Math.round((endTime - startTime) / speed);
    }
}
