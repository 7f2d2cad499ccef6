package com.calvatec.base;

/**
 * The IDs for styles.
 *
 */
public final class StyleIds {

    /**
     * Style 1.
     */
    public static final int style1 = 0x7F040001;

    /**
     * Style 2.
     */
    public static final int style2 = 0x7F040002;

    /**
     * Style 3.
     */
    public static final int style3 = 0x7F040003;

    /**
     * Style 4.
     */
    public static final int style4 = 0x7F040004;

    /**
     * Style 5.
     */
    public static final int style5 = 0x7F040005;

    /**
     * Style 6.
     */
    public static final int style6 = 0x7F040006;

    /**
     * Style 7.
     */
    public static final int style7 = 0x7F040007;

    /**
     * Style 8.
     */
    public static final int style8 = 0x7F040008;

    /**
     * Style 9.
     */
    public static final int style9 = 0x7F040009;

    /**
     * Style 10.
     */
    public static final int style10 = 0x7F04000a;

    /**
     * Style 11.
     */
    public static final int style11 = 0x7F04000b;

    /**
     * Style 12.
     */
    public static final int style12 = 0x7F04000c;

    /**
     * Style 13.
     */
    public static final int style13 = 0x7F04000d;

    /**
     * Style 14.
     */
    public static final int style14 = 0x7F04000e;

    /*
     * Utility class. Do not instantiate.
     */
    private StyleIds() {
    }

}
