package com.calvatec.base;

/**
 * The IDs for all views.
 *
 */
public final class ViewIds {

    /**
     * View 1.
     */
    public static final int view1 = 0x7F080000;

    /**
     * View 2.
     */
    public static final int view2 = 0x7F080001;

    /*
     * Utility class. Do not instantiate.
     */
    private ViewIds() {
    }

}
