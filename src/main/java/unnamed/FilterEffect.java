package unnamed;

/**
 * Features that the pro upgrade unlocks: some toolbar tools and the export resolutions, the
 * latter with their output size in pixels (landscape; 0 for a tool).
 */
public enum FilterEffect {
    TOOLBAR_FLIP,
    TOOLBAR_VOICE,
    TOOLBAR_REVERSE,
    RESOLUTION_720P(1280, 720);

    private final int width;
    private final int height;

    FilterEffect() {
        this(0, 0);
    }

    FilterEffect(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
