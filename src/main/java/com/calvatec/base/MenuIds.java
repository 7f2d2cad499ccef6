package com.calvatec.base;

/**
 * The IDs for menus.
 *
 */
public final class MenuIds {

    /**
     * Menu 1.
     */
    public static final int menu1 = 0x7F0A0000;

    /**
     * Menu 2.
     */
    public static final int menu2 = 0x7F0A0001;

    /**
     * Menu 3.
     */
    public static final int menu3 = 0x7F0A0002;

    /**
     * Menu 4.
     */
    public static final int menu4 = 0x7F0A0003;

    /**
     * Menu 5.
     */
    public static final int menu5 = 0x7F0A0004;

    /**
     * Menu 6.
     */
    public static final int menu6 = 0x7F0A0005;

    /**
     * Menu 7.
     */
    public static final int menu7 = 0x7F0A0006;

    /*
     * Utility class. Do not instantiate.
     */
    private MenuIds() {
    }

}
