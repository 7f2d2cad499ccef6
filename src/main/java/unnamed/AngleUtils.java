package unnamed;

/**
 * Turns a clip's rotation in degrees into the angle the GL filters work in, radians.
 */
public final class AngleUtils {

    private AngleUtils() {
    }

    /**
     * e.g. 90 gives pi/2; any whole number of turns is dropped first, so 450 gives pi/2 too and
     * -90 gives 3pi/2.
     */
    public static float rotationToAngle(int rotation) {
        int degrees = ((rotation % 360) + 360) % 360;
        return (float) Math.toRadians(degrees);
    }
}
