package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts read from the app's assets, each read once and then kept.
 */
public final class TypefaceLoader {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceLoader() {
    }

    /**
     * The font at assetPath in the assets, e.g. "Fonts/Themes/Lato-Regular.ttf".
     */
    public static synchronized Typeface load(Context context, String assetPath) {
        Typeface typeface = CACHE.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            CACHE.put(assetPath, typeface);
        }
        return typeface;
    }
}
