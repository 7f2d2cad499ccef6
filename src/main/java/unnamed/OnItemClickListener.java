package unnamed;

import android.view.View;

/**
 * Told when an item of a list or grid adapter is tapped.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
