/*
 * Stand-in for the device's media library (the MediaStore provider, authority "media"), which is
 * a part of the host. It answers the audio media, albums and artists URIs (projection,
 * selection, sort order) from the song rows that a run or a test inserts on the media URI, and
 * computes the albums and artists from those rows. A row may carry album_art, the path of its
 * album's art. Only on the test class path.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreStandIn extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, artist TEXT, title TEXT, _data TEXT,"
                + " _display_name TEXT, duration INTEGER, album_id INTEGER, album TEXT, album_art TEXT,"
                + " artist_key TEXT, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, MAX(album_art) AS album_art,"
                + " COUNT(*) AS numsongs FROM media GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_key, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                + " COUNT(*) AS number_of_tracks FROM media GROUP BY artist_key");
        return true;
    }

    // The last segment of .../audio/media, .../audio/albums and .../audio/artists names the table.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey("artist_key")) {
            values.put("artist_key", values.getAsString("artist").toLowerCase());
        }
        return ContentUris.withAppendedId(uri, db.insert("media", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
