package unnamed;

import java.util.Locale;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

/**
 * The themes a video can be styled with, each with its name and icon. NONE leaves the video as it
 * is. The style screen offers all but the last four, the seasonal ones. Themes are free until
 * marked premium.
 */
public enum EffectType implements StyleItem {
    NONE(R.string.theme_none, R.drawable.theme_icon_none),
    CLASSIC(R.string.theme_classic, R.drawable.theme_icon_classic),
    VLOG(R.string.theme_vlog, R.drawable.theme_icon_vlog),
    CINEMA(R.string.theme_cinema, R.drawable.theme_icon_cinema),
    RETRO(R.string.theme_retro, R.drawable.theme_icon_retro),
    TRAVEL(R.string.theme_travel, R.drawable.theme_icon_travel),
    PARTY(R.string.theme_party, R.drawable.theme_icon_party),
    LOVE(R.string.theme_love, R.drawable.theme_icon_love),
    SUMMER(R.string.theme_summer, R.drawable.theme_icon_summer),
    WINTER(R.string.theme_winter, R.drawable.theme_icon_winter),
    SPORT(R.string.theme_sport, R.drawable.theme_icon_sport),
    FAMILY(R.string.theme_family, R.drawable.theme_icon_family),
    NATURE(R.string.theme_nature, R.drawable.theme_icon_nature),
    CITY(R.string.theme_city, R.drawable.theme_icon_city),
    NEON(R.string.theme_neon, R.drawable.theme_icon_neon),
    DREAM(R.string.theme_dream, R.drawable.theme_icon_dream),
    BIRTHDAY(R.string.theme_birthday, R.drawable.theme_icon_birthday),
    CHRISTMAS(R.string.theme_christmas, R.drawable.theme_icon_christmas),
    HALLOWEEN(R.string.theme_halloween, R.drawable.theme_icon_halloween),
    NEW_YEAR(R.string.theme_new_year, R.drawable.theme_icon_new_year);

    private final int nameRes;
    private final int iconRes;
    private boolean premium;

    EffectType(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    /**
     * The string id of the theme's name.
     */
    public int getName() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Whether the theme shows the pro label: the same as isPremium.
     */
    public boolean isPro() {
        return premium;
    }

    @Override
    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /**
     * A theme needs no shader of its own.
     */
    @Override
    public boolean hasSpecialShader() {
        return false;
    }

    /**
     * No theme is a paid feature of its own.
     */
    @Override
    public ToolSource getFilterEffect() {
        return null;
    }

    /**
     * Whether the theme draws bundled media of its own, found through ResourceLocator under
     * getResourceName. No theme here has any: the player draws each one from its type.
     */
    public boolean usesResources() {
        return false;
    }

    /**
     * The file name of the theme's bundled media for the video's orientation, e.g.
     * "vlog_landscape.mp4".
     */
    public String getResourceName(VideoOrientation.Orientation orientation) {
        return name().toLowerCase(Locale.US) + "_" + orientation.name().toLowerCase(Locale.US) + ".mp4";
    }

    /**
     * Whether the theme brings music of its own. No theme here does.
     */
    public boolean isAudioTheme() {
        return false;
    }
}
