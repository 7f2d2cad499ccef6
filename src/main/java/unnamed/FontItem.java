package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * One font a title can be set in: a system font family in one style.
 */
public class FontItem {

    private final String family;
    private final int style;

    public FontItem(String family, int style) {
        this.family = family;
        this.style = style;
    }

    public String getFamily() {
        return family;
    }

    /**
     * The typeface; system families need nothing from the context.
     */
    public Typeface getTypeface(Context context) {
        return Typeface.create(family, style);
    }
}
