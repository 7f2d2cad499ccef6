package unnamed;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a Cursor: one item per row, in cursor order. Subclasses
 * bind a holder from the cursor moved to its row.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor cursor;

    /**
     * cursor may be null: the adapter is empty until changeCursor gives it one.
     */
    public CursorAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, cursorAt(position));
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    /**
     * The cursor moved to position.
     */
    public Cursor cursorAt(int position) {
        cursor.moveToPosition(position);
        return cursor;
    }

    /**
     * Shows newCursor's rows and closes the cursor shown before, unless it is the same one.
     */
    public void changeCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }
}
