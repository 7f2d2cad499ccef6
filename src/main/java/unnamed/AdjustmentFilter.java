package unnamed;

import java.util.Arrays;

/**
 * The display adjustments of one clip as seek bar positions (0..100, 50 leaves the picture as it
 * is), passed on to the sampler that draws the clip whenever one changes.
 */
public class AdjustmentFilter {

    public enum Adjustment {
        BRIGHTNESS,
        CONTRAST,
        HUE,
        SATURATION,
        VIBRANCE,
        SHADOWS
    }

    private static final int NEUTRAL = 50;

    private final SamplerFilter samplerFilter;
    private final int[] progress = new int[Adjustment.values().length];

    public AdjustmentFilter(SamplerFilter samplerFilter) {
        this.samplerFilter = samplerFilter;
        Arrays.fill(progress, NEUTRAL);
    }

    public int getProgress(Adjustment adjustment) {
        return progress[adjustment.ordinal()];
    }

    public void setProgress(Adjustment adjustment, int value) {
        progress[adjustment.ordinal()] = value;
        samplerFilter.setAdjustments(getValue(Adjustment.BRIGHTNESS), getValue(Adjustment.CONTRAST),
                getValue(Adjustment.HUE), getValue(Adjustment.SATURATION),
                getValue(Adjustment.VIBRANCE), getValue(Adjustment.SHADOWS));
    }

    /**
     * The value the sampler takes: brightness and shadows -0.25..0.25, contrast 0.5..1.5, hue
     * -pi..pi, saturation 0..2, vibrance -1..1.
     */
    public float getValue(Adjustment adjustment) {
        float offset = (getProgress(adjustment) - NEUTRAL) / 50f;
        switch (adjustment) {
            case CONTRAST:
                return 1f + offset * 0.5f;
            case HUE:
                return offset * (float) Math.PI;
            case SATURATION:
                return 1f + offset;
            case VIBRANCE:
                return offset;
            default:
                return offset * 0.25f;
        }
    }

    /**
     * Whether any adjustment has moved from neutral, i.e. there is something to render.
     */
    public boolean isReady() {
        for (int value : progress) {
            if (value != NEUTRAL) {
                return true;
            }
        }
        return false;
    }
}
