package standin;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The MediaStore stand-in, keeping each cursor it hands out so a test can see them closed. */
public class CursorKeepingProvider extends MediaStoreProvider {
    public static final List<Cursor> cursors = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        cursors.add(cursor);
        return cursor;
    }

    public static int open() {
        int open = 0;
        for (Cursor cursor : cursors) {
            open += cursor.isClosed() ? 0 : 1;
        }
        return open;
    }
}
