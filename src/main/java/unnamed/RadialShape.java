package unnamed;

/**
 * The sharp circle of a radial tilt shift: centered on center, size across.
 */
public class RadialShape extends TiltShiftFilter.Shape {
}
