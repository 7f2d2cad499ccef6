package com.midavik.video.videoeditor.starvlog.vlogstar.entity;

/**
 * What the camera records. The value is the mode's position in the camera's mode picker.
 */
public enum RecordMode {
    PHOTO(0),
    VIDEO(1),
    TIME_LAPSE(2),
    STOP_MO(3);

    private final int value;

    RecordMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The mode at that picker position, or null for none.
     */
    public static RecordMode getByValue(int value) {
        for (RecordMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
