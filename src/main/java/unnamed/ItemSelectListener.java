package unnamed;

import android.view.View;

/**
 * Told which item of a list the user picked.
 */
public interface ItemSelectListener {

    void onItemSelected(View view, int position);
}
