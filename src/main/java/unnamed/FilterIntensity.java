package unnamed;

/**
 * A filter whose strength can be adjusted, from 0 (the input as it is) to 1 (the full look).
 */
public interface FilterIntensity {

    float getStrength();

    void setStrength(float strength);
}
