package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.midavik.video.videoeditor.starvlog.vlogstar.R;

/**
 * The colours the app offers for titles and for a clip's letterbox, read once from the
 * tools_palette_colors resource.
 */
public class ColorPalette {

    private final int[] colors;

    public ColorPalette(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.tools_palette_colors);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
    }

    public int getCount() {
        return colors.length;
    }

    /**
     * The colour at position, as an ARGB int.
     */
    public int getColor(int position) {
        return colors[position];
    }
}
