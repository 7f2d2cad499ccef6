package com.midavik.video.videoeditor.starvlog.vlogstar;

/**
 * The attributes custom views read from their XML, in the order of the indices the views use.
 */
public final class StyleableIds {

    /**
     * SettingsCheckBox: 0 android:checked, 1 android:text (its title), 2 android:textColor (a
     * colour resource), 3 android:textSize.
     */
    public static final int[] SettingsCheckBox = {
            android.R.attr.checked,
            android.R.attr.text,
            android.R.attr.textColor,
            android.R.attr.textSize
    };

    private StyleableIds() {
    }
}
