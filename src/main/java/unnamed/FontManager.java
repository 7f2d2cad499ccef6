package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fonts offered for titles, in list order. A subtitle keeps the position of its font, so the
 * order never changes.
 */
public class FontManager {

    private static FontManager instance;

    private final Context context;
    private final List<FontItem> fonts = new ArrayList<>();

    private FontManager(Context context) {
        this.context = context.getApplicationContext();
        fonts.add(new FontItem("sans-serif", Typeface.NORMAL));
        fonts.add(new FontItem("sans-serif", Typeface.BOLD));
        fonts.add(new FontItem("sans-serif-light", Typeface.NORMAL));
        fonts.add(new FontItem("sans-serif-condensed", Typeface.NORMAL));
        fonts.add(new FontItem("sans-serif-black", Typeface.NORMAL));
        fonts.add(new FontItem("serif", Typeface.NORMAL));
        fonts.add(new FontItem("serif", Typeface.ITALIC));
        fonts.add(new FontItem("monospace", Typeface.NORMAL));
        fonts.add(new FontItem("casual", Typeface.NORMAL));
        fonts.add(new FontItem("cursive", Typeface.NORMAL));
    }

    public static synchronized FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    public List<FontItem> getFonts() {
        return Collections.unmodifiableList(fonts);
    }

    /**
     * The typeface at position; a position out of the list (an old or damaged subtitle) gets the
     * first font.
     */
    public Typeface getTypeface(int position) {
        FontItem font = position >= 0 && position < fonts.size() ? fonts.get(position) : fonts.get(0);
        return font.getTypeface(context);
    }
}
