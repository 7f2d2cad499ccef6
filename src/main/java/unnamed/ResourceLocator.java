package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

/**
 * Finds the bundled media of a theme in the app's assets, folder "Themes".
 */
public final class ResourceLocator {

    private static final String FOLDER = "Themes";

    private ResourceLocator() {
    }

    /**
     * The asset path of the named file, or null when the app has no such file.
     */
    public static String find(Context context, String name) {
        try {
            String[] files = context.getAssets().list(FOLDER);
            return files != null && Arrays.asList(files).contains(name) ? FOLDER + "/" + name : null;
        } catch (IOException e) {
            Logger.error(e);
            return null;
        }
    }
}
