package com.calvatec.base;

/**
 * The IDs for dimensions.
 *
 */
public final class DimenIds {

    /**
     * Dimension 1.
     */
    public static final int dimen1 = 0x7F090000;

    /**
     * Dimension 2.
     */
    public static final int dimen2 = 0x7F090001;

    /**
     * Dimension 3.
     */
    public static final int dimen3 = 0x7F090002;

    /**
     * Dimension 4.
     */
    public static final int dimen4 = 0x7F090003;

    /**
     * Dimension 5.
     */
    public static final int dimen5 = 0x7F090004;

    /**
     * Dimension 6.
     */
    public static final int dimen6 = 0x7F090005;

    /*
     * Utility class. Do not instantiate.
     */
    private DimenIds() {
    }

}
