package com.calvatec.base;

/**
 * The IDs for strings.
 *
 */
public final class StringIds {

    /**
     * String 1.
     */
    public static final int string1 = 0x7F060000;

    /*
     * Utility class. Do not instantiate.
     */
    private StringIds() {
    }

}
