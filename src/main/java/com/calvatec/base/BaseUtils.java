package com.calvatec.base;

/**
 * Empty holder class.
 */
public final class BaseUtils {

    /**
     * Constructor (not used).
     */
    private BaseUtils() {
    }

}
