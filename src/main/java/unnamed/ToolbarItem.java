/*
 * Editor toolbar entries, each with a numeric id, a title string resource and an icon drawable.
 * fromId maps a stored id back to an entry, and isAvailable marks which entries are offered.
 */
package unnamed;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

public enum ToolbarItem {

    TOOLBAR_RESIZE      (0, R.string.menu_video_resize  , R.drawable.tab_icon_size),
    TOOLBAR_MUSIC       (1, R.string.menu_music         , R.drawable.tab_icon_music),
    TOOLBAR_TRIM        (2, R.string.menu_trim          , R.drawable.tab_icon_trim),
    TOOLBAR_TEXT        (3, R.string.menu_text          , R.drawable.tab_icon_text),
    TOOLBAR_DISPLAY     (4, R.string.menu_display_time  , R.drawable.tab_icon_clock),
    TOOLBAR_TRANSITION  (5, R.string.menu_transition    , R.drawable.tab_icon_trans),
    TOOLBAR_SPEED       (6, R.string.menu_speed         , R.drawable.tab_icon_speed),
    TOOLBAR_VOICE       (7, R.string.menu_voice         , R.drawable.tab_icon_voice),
    TOOLBAR_REVERSE     (8, R.string.menu_reverse       , R.drawable.tab_icon_reverse),
    TOOLBAR_COPY        (9, R.string.menu_copy          , R.drawable.tab_icon_copy),
    TOOLBAR_ROTATE      (10, R.string.menu_rotate        , R.drawable.tab_icon_rotate),
    TOOLBAR_FLIP        (11, R.string.menu_flip         , R.drawable.tab_icon_flip),
    TOOLBAR_TILTSHIFT   (12, R.string.menu_tiltshift     , R.drawable.tab_icon_tiltshift);

    private final int id;
    private final int titleRes;
    private final int iconRes;

    ToolbarItem(int id, int titleRes, int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * Linear scan by stored id rather than by ordinal; an unknown id such as 13 returns null, so
     * callers must handle that case.
     */
    public static ToolbarItem fromId(int id) {
        for (ToolbarItem item : values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Deprecated
    public String getPrefKey() {
        // The key is built from the constant name, for example "PREF_KEY_TOOLBAR_MUSIC", so
        // renaming a constant changes its key.
        return "PREF_KEY_" + name();
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isAvailable() {
        // Voice, flip, reverse and tilt-shift report false; every other entry reports true.
        switch (this) {
            case TOOLBAR_VOICE:
            case TOOLBAR_FLIP:
            case TOOLBAR_REVERSE:
            case TOOLBAR_TILTSHIFT:
                return false;
            default:
                return true;
        }
    }
}
