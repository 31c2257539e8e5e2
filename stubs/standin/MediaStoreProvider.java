/*
 * Stand-in for the host's MediaStore provider (authority "media"), which Robolectric does not
 * have. One SQLite table, "files", with the columns the app reads; rows come in by insert.
 * URIs: external/video/media (videos), external/images/media (images), external/file (all rows),
 * and each of them with /<id> for one row. Insert into videos or images sets media_type. As on a
 * device, delete also deletes each deleted row's file (_data).
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    // A match code is the URI's media type (FileColumns.MEDIA_TYPE_NONE for all rows), plus ONE
    // when the URI names a single row.
    private static final int ONE = 100;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/video/media", FileColumns.MEDIA_TYPE_VIDEO);
        MATCHER.addURI("media", "external/video/media/#", ONE + FileColumns.MEDIA_TYPE_VIDEO);
        MATCHER.addURI("media", "external/images/media", FileColumns.MEDIA_TYPE_IMAGE);
        MATCHER.addURI("media", "external/images/media/#", ONE + FileColumns.MEDIA_TYPE_IMAGE);
        MATCHER.addURI("media", "external/file", FileColumns.MEDIA_TYPE_NONE);
        MATCHER.addURI("media", "external/file/#", ONE + FileColumns.MEDIA_TYPE_NONE);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // No file name: the database lives in memory for as long as the provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, title TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                        + " duration INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                        + " mime_type TEXT, media_type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
        return true;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    // The caller's selection joined with the URI's own conditions; args receives all the values.
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        int match = match(uri);
        String where = "1";
        if (match % ONE != FileColumns.MEDIA_TYPE_NONE) {
            where += " AND media_type = ?";
            args.add(String.valueOf(match % ONE));
        }
        if (match >= ONE) {
            where += " AND _id = ?";
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) {
            where += " AND (" + selection + ")";
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return where;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return helper.getReadableDatabase().query("files", projection, where,
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match >= ONE) {
            throw new IllegalArgumentException("Insert into a single row: " + uri);
        }
        ContentValues row = new ContentValues(values);
        if (match != FileColumns.MEDIA_TYPE_NONE) {
            row.put(FileColumns.MEDIA_TYPE, match);
        }
        long id = helper.getWritableDatabase().insertOrThrow("files", null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String[] whereArgs = args.toArray(new String[0]);
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor rows = db.query("files", new String[] {FileColumns.DATA}, where, whereArgs, null, null, null)) {
            while (rows.moveToNext()) {
                String path = rows.getString(0);
                if (path != null) {
                    new File(path).delete();
                }
            }
        }
        return db.delete("files", where, whereArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app does not update MediaStore rows");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
