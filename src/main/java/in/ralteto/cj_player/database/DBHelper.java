/*
 * Creates and versions the app's SQLite database, whose name and version come from Constants.
 * onCreate builds the four tables from the static SQL builders, and onUpgrade drops all four and
 * builds them again, so any version change empties recents, favourites and playlists. Beside the
 * helper's own connection, openDataBase can open a second handle by file path, and close shuts
 * both.
 */
package in.ralteto.cj_player.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.ralteto.cj_player.utils.Constants;

public class DBHelper extends SQLiteOpenHelper implements Constants {
    private static String DATABASE_NAME = DB_NAME;
    private static int DATABASE_VERSION = DB_VERSION;
    private String DB_PATH = "";
    private SQLiteDatabase db;
    private Context context_;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context_ = context;
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getPath();
        // Opening and closing at once makes sure the file exists at DB_PATH before openDataBase
        // opens it by path.
        context.openOrCreateDatabase(DATABASE_NAME,
                Context.MODE_PRIVATE, null).close();
    }

    public SQLiteDatabase getDB() {
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // If one statement throws, the tables after it are not created and the error is only
            // printed.
            db.execSQL(sqlForCreateMostPlay());
            db.execSQL(sqlForCreateFavoritePlay());
            db.execSQL(sqlCreatePlayList());
            db.execSQL(sqlCreatePlayListSongs());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Each name must match the one in its CREATE statement exactly as spelled, or the old
            // table survives and onCreate's CREATE for it fails.
            db.execSQL("DROP TABLE IF EXISTS recently_palyed");
            db.execSQL("DROP TABLE IF EXISTS favourites");
            db.execSQL("DROP TABLE IF EXISTS playlist_table");
            db.execSQL("DROP TABLE IF EXISTS playlist_songs");
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public synchronized void close() {
        // The handle stays null until openDataBase succeeds.
        if (getDB() != null)
            getDB().close();
        super.close();
    }

    public void openDataBase() throws SQLException {
        // Open the database
        try {
            // On failure the exception is printed and db keeps its earlier value, null on first
            // use.
            db = SQLiteDatabase.openDatabase(DB_PATH, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String sqlForCreateMostPlay() {
        // An INTEGER PRIMARY KEY _id is SQLite's row id, which insert returns; playcount and
        // lastplaytime exist only in this table, the latter holding epoch milliseconds as text.
        return "CREATE TABLE recently_palyed (_id"
                + " INTEGER NOT NULL PRIMARY KEY,song_id"
                + " INTEGER NOT NULL,album_id"
                + " INTEGER NOT NULL,artist TEXT NOT NULL,"
                + "title TEXT NOT NULL,display_name"
                + " TEXT NOT NULL,duration"
                + " TEXT NOT NULL,path"
                + " TEXT NOT NULL,audioProgress"
                + " TEXT NOT NULL,audioProgressSec"
                + " INTEGER NOT NULL,lastplaytime"
                + " TEXT NOT NULL,playcount"
                + " INTEGER NOT NULL);";
    }

    public static String sqlForCreateFavoritePlay() {
        // Same columns as recently_palyed without lastplaytime and playcount.
        return "CREATE TABLE favourites (_id"
                + " INTEGER NOT NULL PRIMARY KEY,song_id"
                + " INTEGER NOT NULL,album_id"
                + " INTEGER NOT NULL,artist TEXT NOT NULL,"
                + "title TEXT NOT NULL,display_name"
                + " TEXT NOT NULL,duration"
                + " TEXT NOT NULL,path"
                + " TEXT NOT NULL,audioProgress"
                + " TEXT NOT NULL,audioProgressSec"
                + " INTEGER NOT NULL);";
    }

    public static String sqlCreatePlayList() {
        // With INTEGER affinity SQLite still keeps a name that is not numeric as text, so string
        // names are stored as given.
        return "CREATE TABLE playlist_table (_id"
                + " INTEGER NOT NULL PRIMARY KEY,playlist_name"
                + " INTEGER NOT NULL);";
    }

    public static String sqlCreatePlayListSongs() {
        // playlist_id holds a playlist_table _id; no constraint links them, so deleting a
        // playlist's songs is a separate call.
        return "CREATE TABLE playlist_songs (_id"
                + " INTEGER NOT NULL PRIMARY KEY,playlist_id"
                + " INTEGER NOT NULL,song_id INTEGER NOT NULL,"
                + "album_id INTEGER NOT NULL,artist"
                + " TEXT NOT NULL,title TEXT NOT NULL,"
                + "display_name TEXT NOT NULL,"
                + "duration TEXT NOT NULL,"
                + "path TEXT NOT NULL,"
                + "audioProgress TEXT NOT NULL,"
                + "audioProgressSec INTEGER NOT NULL);";
    }
}
