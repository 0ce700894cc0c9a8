/*
 * Holds the queries on the four tables behind a DBHelper connection. A caller constructs it, calls
 * openDB, makes its calls and then close, and every method works on the db field that openDB sets.
 * Inserts build a ContentValues row and return the new row id, with -1 when insert fails or 0 when
 * an SQLException is caught; deletes report whether any row went. Cursor methods hand back an open
 * cursor for the caller to close, while getLikeStatus and checkSongPlaylistExist close the
 * database themselves, so openDB must run again before more calls.
 */
package in.ralteto.cj_player.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import in.ralteto.cj_player.helper.IndiMusicUtility;
import in.ralteto.cj_player.utils.Constants;

public class DBOperations implements Constants {
    DBHelper helper;
    SQLiteDatabase db;
    Context c;

    private static final String ARTIST = "artist";
    private static final String DURATION = "duration";
    private static final String PATH = "path";
    private static final String DISPLAY_NAME = "display_name";
    private static final String TITLE = "title";
    private static final String ALBUM_ID = "album_id";
    /**
     * Also passed as the null-column hack to each insert.
     */
    private static final String ID = "_id";
    private static final String ISFAVORITE = "isfavorite";
    private static final String AUDIOPROGRESS = "audioProgress";
    private static final String AUDIOPROGRESSSEC = "audioProgressSec";
    private static final String LastPlayTime = "lastplaytime";

    public DBOperations(Context ctx) {
        c = ctx;
        // Building the helper also creates the database file, through the DBHelper constructor.
        helper = new DBHelper(this.c);
    }

    public DBOperations openDB() {
        try {
            // The first writable open runs DBHelper.onCreate or onUpgrade when needed; on
            // SQLException db keeps its earlier value, null on first use.
            db = helper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return this;
    }

    public void close() {
        try {
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    // crating favorite song
    public long like(int song_id, int id, String artist, String title,
                     String display_name, String duration, String path, String audioprog, String audioprogsec) {
        long l;
        try {

            ContentValues cv = new ContentValues();
            cv.put("song_id", song_id);
            cv.put(ALBUM_ID, id);
            cv.put(ARTIST, artist);
            cv.put(TITLE, title);
            cv.put(DISPLAY_NAME, display_name);
            cv.put(DURATION, duration);
            cv.put(PATH, path);
            cv.put(AUDIOPROGRESS, audioprog);
            cv.put(AUDIOPROGRESSSEC, audioprogsec);
            // duration must parse as a long: this log line parses it, and a NumberFormatException
            // is not caught here.
            Log.d("TAG_UP", IndiMusicUtility.getAudioDuration(Long.parseLong(duration)));
            // favourites has no unique key, so liking a song twice adds a second row.
            l = db.insert("favourites", ID, cv);
        } catch (SQLException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }

    public String getLikeStatus(int song_id) {
        String value = "";
        Cursor c = db.rawQuery("SELECT * from favourites"
                + " WHERE song_id = '" + song_id
                + "'", null);
        if (c.moveToFirst()) {
            for (; !c.isAfterLast(); c.moveToNext()) {
                // Ends with column 0, the _id, of the last matching favourite, or an empty string
                // when there is none.
                value = c.getString(0);
            }
        }
        c.close();
        db.close();

        return value;
    }

    public boolean deleteLike(int id) {
        // Removes every favourite row with this song id, so duplicate likes all go at once; the id
        // is the song id, not the row _id.
        return db.delete("favourites", "song_id=" + id, null) > 0;

    }

    public Cursor getFavourites() {
        Cursor c = null;
        String[] columns = {"song_id", ALBUM_ID,
                ARTIST, TITLE, DISPLAY_NAME
                , DURATION, PATH
                , AUDIOPROGRESS, AUDIOPROGRESSSEC};

        // The cursor has no _id column; its columns follow the order of the array above.
        c = db.query("favourites", columns, null, null,
                null, null, null);

        return c;
    }

    // crating most recently play song playcount param is unique to identefy
    // which song play how many time
    public long saveMostRecentlyPlayed(int song_id, int id, String artist,
                                       String title, String display_name, String duration, String path, String audioprog, String audioprogsec) {
        long l;

        // isSongExist also adds one to playcount and sets lastplaytime when the song exists; such a
        // call returns 0.
        if (isSongExist(song_id)) {
            l = 0;
        } else {
            try {

                ContentValues cv = new ContentValues();
                cv.put("song_id", song_id);
                cv.put(ALBUM_ID, id);
                cv.put(ARTIST, artist);
                cv.put(TITLE, title);
                cv.put(DISPLAY_NAME, display_name);
                cv.put(DURATION, duration);
                cv.put(PATH, path);
                cv.put(AUDIOPROGRESS, audioprog);
                cv.put(AUDIOPROGRESSSEC, audioprogsec);
                // A new song starts at playcount 1 with lastplaytime now; a second play raises it
                // to 2 through isSongExist, and only then does it appear in getMostPlayed and
                // getRecentlyPlayed, which need playcount>=2.
                cv.put(LastPlayTime, "" + System.currentTimeMillis());
                cv.put("playcount", 1);
                l = db.insert("recently_palyed", ID, cv);
            } catch (SQLException e) {
                e.printStackTrace();
                l = 0;
            }
        }
        return l;
    }

    private boolean isSongExist(int id_) {
        Cursor mCursor = null;
        boolean isExist = false;
        try {
            // Reads the first row for this song id, adds one to its playcount and writes it back
            // with updateStatus_, so a count of 3 becomes 4. Any exception gives false, which
            // makes saveMostRecentlyPlayed insert a new row.
            String sqlQuery = "select * from recently_palyed where song_id="
                    + id_;
            mCursor = db.rawQuery(sqlQuery, null);

            if (mCursor != null && mCursor.getCount() >= 1) {
                // The cursor starts before the first row, so one moveToNext lands on it.
                mCursor.moveToNext();
                long count = mCursor.getLong(mCursor
                        .getColumnIndex("playcount")) + 1;
                // updat on db
                updateStatus_(count, id_);

                isExist = true;
            }
            closeCurcor(mCursor);
        } catch (Exception e) {
            closeCurcor(mCursor);
            e.printStackTrace();
        }
        return isExist;
    }

    private void closeCurcor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public void updateStatus_(long count, int musicid) {
        try {
            ContentValues values = new ContentValues();
            values.put("playcount", count);
            values.put(LastPlayTime, "" + System.currentTimeMillis());
            // Updates every row with this song id and stamps lastplaytime with the current time in
            // milliseconds.
            db.update(
                    "recently_palyed", values, "song_id"
                            + "=?", new String[]{String.valueOf(musicid)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor getMostPlayed() {
        Cursor mCursor = null;
        try {
            // Songs played at least twice, highest count first, at most 20.
            String sqlQuery = "Select * from recently_palyed"
                    + " where playcount>=2 order by playcount DESC limit 20";
            mCursor = db.rawQuery(sqlQuery, null);
        } catch (Exception e) {
            // If rawQuery throws, mCursor is still null, so the caller gets null and must check
            // for it.
            closeCurcor(mCursor);
            e.printStackTrace();
        }
        return mCursor;
    }

    public Cursor getRecentlyPlayed() {
        Cursor mCursor = null;
        try {
            // The 20 songs played last, the latest first.
            String sqlQuery = "Select * from recently_palyed"
                    + " where playcount>=2 order by lastplaytime DESC limit 20";
            // lastplaytime is compared as text; epoch milliseconds of equal digit count sort the
            // same as numbers.
            mCursor = db.rawQuery(sqlQuery, null);
        } catch (Exception e) {
            closeCurcor(mCursor);
            e.printStackTrace();
        }
        return mCursor;
    }

    // for playlist table
    public long savePlayList(String playlist_name) {
        long l;
        try {

            ContentValues cv = new ContentValues();
            cv.put("playlist_name", playlist_name);
            l = db.insert("playlist_table", ID, cv);
        } catch (SQLException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }

    public boolean deletePlaylist(String id) {
        // Deletes only the playlist row; its songs go through deleteSongsInPlaylist.
        return db.delete("playlist_table", "_id=?", new String[]{id}) > 0;

    }

    public boolean deleteSongsInPlaylist(String id) {
        // Removes every song of that playlist and returns false when it had none.
        return db.delete("playlist_songs", "playlist_id=?", new String[]{id}) > 0;

    }

    public Cursor getPlayList() {
        Cursor c = null;
        String[] columns = {ID, "playlist_name"};
        c = db.query("playlist_table", columns, null, null,
                null, null, null);

        return c;
    }

    // adding a song to a playlist
    public long addSongToPlayList(int playlist_id, int song_id, int id, String artist, String title,
                                  String display_name, String duration, String path, String audioprog, String audioprogsec) {
        long l;
        try {

            ContentValues cv = new ContentValues();
            cv.put("playlist_id", playlist_id);
            cv.put("song_id", song_id);
            cv.put(ALBUM_ID, id);
            cv.put(ARTIST, artist);
            cv.put(TITLE, title);
            cv.put(DISPLAY_NAME, display_name);
            cv.put(DURATION, duration);
            cv.put(PATH, path);
            cv.put(AUDIOPROGRESS, audioprog);
            cv.put(AUDIOPROGRESSSEC, audioprogsec);
            // No check for an existing pair is made, so the same song can be added to one playlist
            // more than once.
            l = db.insert("playlist_songs", ID, cv);
        } catch (SQLException e) {
            e.printStackTrace();
            l = 0;
        }
        return l;
    }

    public String checkSongPlaylistExist(int playlist_id, int song_id) {
        String value = "";
        String sel = "select * from playlist_songs where " +
                "song_id=" + song_id + " and playlist_id=" +
                playlist_id;
        Cursor c = db.rawQuery(sel, null);
        if (c.moveToFirst()) {
            for (; !c.isAfterLast(); c.moveToNext()) {
                // Column 1 is playlist_id, so a song 7 in playlist 3 yields "3"; no match leaves
                // an empty string.
                value = c.getString(1);
            }
        }
        c.close();
        db.close();

        return value;
    }

    public Cursor getPlayListSongs() {
        Cursor c = null;
        String[] columns = {"playlist_id", "song_id", ALBUM_ID,
                ARTIST, TITLE, DISPLAY_NAME,
                DURATION, PATH,
                AUDIOPROGRESS, AUDIOPROGRESSSEC};

        // Rows are not filtered by playlist here; playlist_id is the first column.
        c = db.query("playlist_songs", columns, null, null,
                null, null, null);

        return c;
    }

    public boolean deleteSongFromPlaylist(String playlist_id, String song_id) {
        // Removes every row for this playlist and song pair.
        return db.delete("playlist_songs",
                "playlist_id=? AND song_id=?",
                new String[]{playlist_id, song_id}) > 0;
    }
}
