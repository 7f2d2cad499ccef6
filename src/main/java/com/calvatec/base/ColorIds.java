package com.calvatec.base;

/**
 * The IDs for colors.
 *
 */
public final class ColorIds {

    /**
     * Color 1.
     */
    public static final int color1 = 0x7F050000;

    /**
     * Color 2.
     */
    public static final int color2 = 0x7F050001;

    /**
     * Color 3.
     */
    public static final int color3 = 0x7F050002;

    /**
     * Color 4.
     */
    public static final int color4 = 0x7F050003;

    /**
     * Color 5.
     */
    public static final int color5 = 0x7F050004;

    /**
     * Color 6.
     */
    public static final int color6 = 0x7F050005;

    /**
     * Color 7.
     */
    public static final int color7 = 0x7F050006;

    /**
     * Color 8.
     */
    public static final int color8= 0x7F050007;

    /**
     * Color 9.
     */
    public static final int color9 = 0x7F050008;

    /**
     * Color 10.
     */
    public static final int color10 = 0x7F050009;

    /**
     * Color 11.
     */
    public static final int color11 = 0x7F05000a;

    /**
     * Color 12.
     */
    public static final int color12 = 0x7F05000b;

    /**
     * Color 13.
     */
    public static final int color13 = 0x7F05000c;

    /**
     * Color 14.
     */
    public static final int color14 = 0x7F05000d;

    /**
     * Color 15.
     */
    public static final int color15 = 0x7F05000e;

    /**
     * Color 16.
     */
    public static final int color16 = 0x7F05000f;

    /**
     * Color 17.
     */
    public static final int color17 = 0x7F050010;

    /**
     * Color 18.
     */
    public static final int color18 = 0x7F050011;

    /**
     * Color 19.
     */
    public static final int color19 = 0x7F050012;

    /**
     * Color 20.
     */
    public static final int color20 = 0x7F050013;

    /**
     * Color 21.
     */
    public static final int color21 = 0x7F050014;

    /**
     * Color 22.
     */
    public static final int color22 = 0x7F050015;

    /**
     * Color 23.
     */
    public static final int color23 = 0x7F050016;

    /**
     * Color 24.
     */
    public static final int color24 = 0x7F050017;

    /**
     * Color 25.
     */
    public static final int color25 = 0x7F050018;

    /**
     * Color 26.
     */
    public static final int color26 = 0x7F050019;

    /**
     * Color 27.
     */
    public static final int color27 = 0x7F05001a;

    /**
     * Color 28.
     */
    public static final int color28 = 0x7F05001b;

    /**
     * Color 29.
     */
    public static final int color29 = 0x7F05001c;

    /**
     * Color 30.
     */
    public static final int color30 = 0x7F05001d;

    /*
     * Utility class. Do not instantiate.
     */
    private ColorIds() {
    }

}
