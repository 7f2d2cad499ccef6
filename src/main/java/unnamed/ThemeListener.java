package unnamed;

import android.view.View;

/**
 * Told when a theme of the style screen's list is tapped.
 */
public interface ThemeListener {

    void onThemeSelected(View view, int index);
}
