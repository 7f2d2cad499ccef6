package unnamed;

/**
 * The frame rates a GIF can play at, and the choice of one for a stretch of video: the GIF may
 * hold at most MAX_FRAMES frames, so longer stretches play at lower rates.
 */
public final class PlaybackModes {

    /**
     * Frames per second on offer, lowest first.
     */
    private static final int[] MODES = {5, 10, 15};

    private static final int MAX_FRAMES = 100;

    private PlaybackModes() {
    }

    /**
     * The highest rate whose frames from startMs to endMs stay within the limit; the lowest rate
     * when none does. For example 5 s gives 15, 10 s gives 10.
     */
    public static int suggest(int startMs, int endMs) {
        int mode = MODES[0];
        for (int candidate : MODES) {
            if (fits(startMs, endMs, candidate)) {
                mode = candidate;
            }
        }
        return mode;
    }

    /**
     * requested when its frames from startMs to endMs stay within the limit, otherwise the rate
     * suggest gives.
     */
    public static int select(int startMs, int endMs, int requested) {
        return fits(startMs, endMs, requested) ? requested : suggest(startMs, endMs);
    }

    private static boolean fits(int startMs, int endMs, int mode) {
        return (long) (endMs - startMs) * mode / 1000 <= MAX_FRAMES;
    }
}
