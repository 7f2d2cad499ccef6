package com.calvatec.base;

/**
 * The IDs for layouts.
 *
 */
public final class LayoutIds {

    /**
     * Layout 1.
     */
    public static final int layout1 = 0x7F030000;

    /**
     * Layout 2.
     */
    public static final int layout2 = 0x7F030001;

    /**
     * Layout 3.
     */
    public static final int layout3 = 0x7F030002;

    /**
     * Layout 4.
     */
    public static final int layout4 = 0x7F030003;

        /**
         * Layout 5.
         */
    public static final int layout5 = 0x7F030004;

        /**
         * Layout 6.
         */
    public static final int layout6 = 0x7F030005;

        /**
         * Layout 7.
         */
    public static final int layout7 = 0x7F030006;

        /**
         * Layout 8.
         */
    public static final int layout8= 0x7F030007;

        /**
         * Layout 9.
         */
    public static final int layout9 = 0x7F030008;

        /**
         * Layout 10.
         */
    public static final int layout10 = 0x7F030009;

        /**
         * Layout 11.
         */
    public static final int layout11 = 0x7F03000a;

        /**
         * Layout 12.
         */
    public static final int layout12 = 0x7F03000b;

        /**
         * Layout 13.
         */
    public static final int layout13 = 0x7F03000c;

    /**
     * Layout 14.
     */
    public static final int layout14 = 0x7F03000d;

    /**
     * Layout 15.
     */
    public static final int layout15 = 0x7F03000e;

    /**
     * Layout 16.
     */
    public static final int layout16 = 0x7F03000f;

    /**
     * Layout 17.
     */
    public static final int layout17 = 0x7F030010;

    /**
     * Layout 18.
     */
    public static final int layout18 = 0x7F030011;

    /**
     * Layout 19.
     */
    public static final int layout19 = 0x7F030012;

    /**
     * Layout 20.
     */
    public static final int layout20 = 0x7F030013;

    /**
     * Layout 21.
     */
    public static final int layout21 = 0x7F030014;

    /**
     * Layout 22.
     */
    public static final int layout22 = 0x7F030015;

    /*
     * Utility class. Do not instantiate.
     */
    private LayoutIds() {
    }

}
