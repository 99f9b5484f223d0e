/*
 * Exposes the rows of one CursorWindow through the Cursor interface so cursor-reading code can
 * walk a window directly. A single mutable position selects the row for every typed getter, and
 * the move methods change it only when the target lies inside the rows. Column metadata,
 * observers, extras, requery and lifecycle calls throw UnsupportedOperationException, so callers
 * may only navigate and read values by column index.
 */
package app.db.util;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

public final class CursorWindowCursor implements Cursor {
    public final CursorWindow window;
    /**
     * Row count read once in the constructor; moveToFirst, moveToLast, moveToNext, moveToPosition
     * and isLast are bounded by this snapshot.
     */
    public final int count;
    /**
     * Starts at 0 rather than before the first row, so getters read row 0 with no initial move,
     * and a loop driven only by moveToNext begins at row 1.
     */
    public int position = 0;

    public CursorWindowCursor(CursorWindow cursorWindow) {
        this.window = cursorWindow;
        this.count = cursorWindow.getNumRows();
    }

    @Override // android.database.Cursor
    public final void close() {
        // Throws rather than releasing anything, so callers must not close this cursor, for
        // example through try-with-resources.
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final void copyStringToBuffer(int i, CharArrayBuffer charArrayBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final void deactivate() {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final byte[] getBlob(int i) {
        // The typed getters all read the window at the current position with the given column
        // index; none checks ranges here, leaving bad rows or columns to the window.
        return this.window.getBlob(this.position, i);
    }

    @Override // android.database.Cursor
    public final int getColumnCount() {
        // Column names and counts are unavailable, so callers must know column indexes in advance.
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final int getColumnIndex(String str) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final int getColumnIndexOrThrow(String str) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final String getColumnName(int i) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final String[] getColumnNames() {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final int getCount() {
        // Reads the window's row count live, unlike count, so the two can differ if the window
        // gains rows after construction.
        return this.window.getNumRows();
    }

    @Override // android.database.Cursor
    public final double getDouble(int i) {
        return this.window.getDouble(this.position, i);
    }

    @Override // android.database.Cursor
    public final Bundle getExtras() {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final float getFloat(int i) {
        return this.window.getFloat(this.position, i);
    }

    @Override // android.database.Cursor
    public final int getInt(int i) {
        return this.window.getInt(this.position, i);
    }

    @Override // android.database.Cursor
    public final long getLong(int i) {
        return this.window.getLong(this.position, i);
    }

    @Override // android.database.Cursor
    public final Uri getNotificationUri() {
        // No notification URI is kept; the result is always null.
        return null;
    }

    @Override // android.database.Cursor
    public final int getPosition() {
        return this.position;
    }

    @Override // android.database.Cursor
    public final short getShort(int i) {
        return this.window.getShort(this.position, i);
    }

    @Override // android.database.Cursor
    public final String getString(int i) {
        return this.window.getString(this.position, i);
    }

    @Override // android.database.Cursor
    public final int getType(int i) {
        // Type inspection throws, so readers must know each column's type and use isNull to detect
        // missing values.
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final boolean getWantsAllOnMoveCalls() {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final boolean isAfterLast() {
        // The move methods keep position inside the rows except that moveToFirst sets 0 on an
        // empty window, yet these state queries throw instead of answering.
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final boolean isBeforeFirst() {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final boolean isClosed() {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final boolean isFirst() {
        // True at position 0 even when the window is empty.
        return this.position == 0;
    }

    @Override // android.database.Cursor
    public final boolean isLast() {
        // With count 0 this compares against -1 and is false.
        return this.position == this.count - 1;
    }

    @Override // android.database.Cursor
    public final boolean isNull(int i) {
        return this.window.isNull(this.position, i);
    }

    @Override // android.database.Cursor
    public final boolean move(int i) {
        // The offset is relative to the current row; at row 2, move(-3) targets -1, fails and
        // leaves position at 2.
        return moveToPosition(this.position + i);
    }

    @Override // android.database.Cursor
    public final boolean moveToFirst() {
        this.position = 0;
        // Resets position to 0 even on an empty window, returning false there.
        return this.count > 0;
    }

    @Override // android.database.Cursor
    public final boolean moveToLast() {
        int i = this.count;
        // On an empty window position is left unchanged.
        if (i > 0) {
            this.position = i - 1;
            return true;
        }
        return false;
    }

    @Override // android.database.Cursor
    public final boolean moveToNext() {
        int i = this.position;
        // Stops at the last row: from row count-1 it returns false and stays there.
        if (i < this.count - 1) {
            this.position = i + 1;
            return true;
        }
        return false;
    }

    @Override // android.database.Cursor
    public final boolean moveToPosition(int i) {
        // Out-of-range targets return false and keep the current row; with 5 rows,
        // moveToPosition(5) fails.
        if (i >= 0 && i < this.count) {
            this.position = i;
            return true;
        }
        return false;
    }

    @Override // android.database.Cursor
    public final boolean moveToPrevious() {
        int i = this.position;
        // At row 0 it returns false and stays at 0.
        if (i > 0) {
            this.position = i - 1;
            return true;
        }
        return false;
    }

    @Override // android.database.Cursor
    public final void registerContentObserver(ContentObserver contentObserver) {
        // Observer and notification registration throws, so nothing can watch this cursor for
        // changes.
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final boolean requery() {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final Bundle respond(Bundle bundle) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final void setNotificationUri(ContentResolver contentResolver, Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final void unregisterContentObserver(ContentObserver contentObserver) {
        throw new UnsupportedOperationException();
    }

    @Override // android.database.Cursor
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        throw new UnsupportedOperationException();
    }
}
