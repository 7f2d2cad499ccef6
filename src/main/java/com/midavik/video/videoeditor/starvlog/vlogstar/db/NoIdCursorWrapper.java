/*
 * Cursor wrapper that makes a cursor with no "_id" column usable by code that asks for "_id", by
 * answering that lookup with the index of another column chosen when it is built.
 */
package com.midavik.video.videoeditor.starvlog.vlogstar.db;

import android.database.Cursor;
import android.database.CursorWrapper;

public class NoIdCursorWrapper extends CursorWrapper {

    private int idColumnIndex;

    public NoIdCursorWrapper(Cursor cursor, int columnIndex) {
        super(cursor);
        idColumnIndex = columnIndex;
    }

    public NoIdCursorWrapper(Cursor cursor, String columnWithId) {
        super(cursor);
        idColumnIndex = cursor.getColumnIndex(columnWithId);
    }

    @Override
    public int getColumnIndex(String columnName) {
        int index = super.getColumnIndex(columnName);
        // A real "_id" column always wins; the mapped index is used only when the lookup fails,
        // and it is -1 if the chosen column was missing too.
        if (index < 0 && "_id".equals(columnName)) {
            return idColumnIndex;
        }
        return index;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        // Goes through the override above so the "_id" mapping also applies here; otherwise the
        // base call produces the usual exception for an unknown column.
        int index = getColumnIndex(columnName);
        if (index >= 0) {
            return index;
        }
        return super.getColumnIndexOrThrow(columnName);
    }
}
