package com.calvatec.base;

/**
 * The IDs for drawables.
 *
 */
public final class DrawableIds {

    /**
     * Drawable 1.
     */
    public static final int drawable1 = 0x7F070000;

    /**
     * drawable2.
     */
    public static final int drawable2 = 0x7F070001;

    /**
     * drawable3.
     */
    public static final int drawable3 = 0x7F070002;

    /**
     * drawable4.
     */
    public static final int drawable4 = 0x7F070003;

    /**
     * drawable5.
     */
    public static final int drawable5 = 0x7F070004;

    /**
     * drawable6.
     */
    public static final int drawable6 = 0x7F070005;

    /**
     * drawable7.
     */
    public static final int drawable7 = 0x7F070006;

    /*
     * Utility class. Do not instantiate.
     */
    private DrawableIds() {
    }

}
