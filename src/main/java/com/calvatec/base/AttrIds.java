package com.calvatec.base;

/**
 * The IDs for attrs.
 *
 */
public final class AttrIds {
    /**
     * Attribute 1.
     */
    public static final int attr1 = 0x7F010000;
    /**
     * Attribute 2.
     */
    public static final int attr2 = 0x7F010001;

    /**
     * Attribute 3.
     */
    public static final int attr3 = 0x7F010002;

    /**
     * Attribute 4.
     */
    public static final int attr4 = 0x7F010003;

    /**
     * Attribute 5.
     */
    public static final int attr5 = 0x7F010004;

    /**
     * Attribute 6.
     */
    public static final int attr6 = 0x7F010005;

    /**
     * Attribute 7.
     */
    public static final int attr7 = 0x7F010006;

    /**
     * Attribute 8.
     */
    public static final int attr8 = 0x7F010007;
    /**
     * Attribute 9.
     */
    public static final int attr9 = 0x7F010008;
    /**
     * Attribute 10.
     */
    public static final int attr10 = 0x7F010009;
    /**
     * Attribute 11.
     */
    public static final int attr11 = 0x7F01000a;
    /**
     * Attribute 12.
     */
    public static final int attr12 = 0x7F01000b;

    /*
     * Utility class. Do not instantiate.
     */
    private AttrIds() {
    }

}
