/*
 * Runs one-shot database operations for recents, favourites and playlists through a lazily created
 * shared instance. Each method builds a DBOperations, opens it, makes one call and closes it. The
 * first three methods do the work inside an AsyncTask and block in waitFor until it ends, while
 * the playlist methods run on the calling thread. Outcomes travel through the result and value
 * fields shared by all methods, and synchronized methods keep one call at a time from overwriting
 * them before they are returned.
 */
package in.ralteto.cj_player.database;

import android.content.Context;
import android.os.AsyncTask;

import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.SongDetail;

import java.util.concurrent.ExecutionException;

public class DBHandler {
    /**
     * Row id written by the background task and read after waitFor returns.
     */
    private long result;
    /**
     * Last "true"/"false" outcome, or the text from checkSongPlaylistExist.
     */
    private String value;

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance; the second
     * check under the lock stops two threads from each creating one.
     */
    private static volatile DBHandler Instance = null;

    public static DBHandler getInstance() {
        DBHandler localInstance = Instance;
        if (localInstance == null) {
            synchronized (DBHandler.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new DBHandler();
                }
            }
        }
        return localInstance;
    }

    /**
     * Waits for the database write on the AsyncTask thread, so the row id returned is this song's.
     */
    public synchronized long storeRecentlyPlayed(final Context context, final SongDetail mDetail) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DBOperations db = new DBOperations(context);
                db.openDB();
                result = db.saveMostRecentlyPlayed(mDetail.getId(), mDetail.getAlbum_id(),
                        mDetail.getArtist(), mDetail.getTitle(), mDetail.getDisplay_name(), mDetail.getDuration(), mDetail.getPath(), String.valueOf(mDetail.audioProgress), String.valueOf(mDetail.audioProgressSec));
                db.close();
                return null;
            }
        };

        waitFor(task);
        // If the wait is interrupted or fails, this returns whatever an earlier call left in
        // result.
        return result;
    }

    public synchronized String likeSong(final Context context, final SongDetail songDetail) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DBOperations db = new DBOperations(context);
                db.openDB();
                result = db.like(songDetail.getId(), songDetail.getAlbum_id(), songDetail.getArtist(), songDetail.getTitle(),
                        songDetail.getDisplay_name(), songDetail.getDuration(), songDetail.getPath(), String.valueOf(songDetail.audioProgress), String.valueOf(songDetail.audioProgressSec));
                // Kept as text in MusicPreferance and parsed back below on the calling thread.
                MusicPreferance.saveFavouriteSaveResponse(context, "" + result);
                db.close();
                return null;
            }
        };

        waitFor(task);

        try {
            // The background insert has stored its row id here; -1 means the insert failed and 0
            // means it threw.
            if (Long.parseLong(MusicPreferance.getFavouriteSaveResponse(context)) > 0) {
                value = "true";
            } else {
                value = "false";
            }
        } catch (Exception e) {
            // For example a stored "5" gives "true", "-1" gives "false", and text that does not
            // parse also gives "true".
            value = "true";
        }

        return value;
    }

    public synchronized String deleteLike(final Context context, final SongDetail songDetail) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DBOperations db = new DBOperations(context);
                db.openDB();
                // True when at least one favourite row with this song id was removed.
                boolean ll = db.deleteLike(songDetail.getId());
                if (ll) {
                    value = "true";
                } else {
                    value = "false";
                }
                db.close();
                return null;
            }
        };
        waitFor(task);
        return value;
    }

    public synchronized long savePlayList(Context context, String playlistName) {
        DBOperations db = new DBOperations(context);
        db.openDB();
        // Runs on the calling thread; ll is the new row id, -1 when insert fails, or 0 when an
        // SQLException was caught.
        long ll = db.savePlayList(playlistName);
        if (ll > 0) {
            value = "true";
        } else {
            value = "false";
        }
        db.close();
        return ll;
    }

    public synchronized String checkSongExistInPlaylist(Context context, int playlist_id, int song_id) {
        DBOperations db = new DBOperations(context);
        db.openDB();
        // Holds the matching row's playlist_id as text, or an empty string when the song is not in
        // that playlist; checkSongPlaylistExist also closes the database itself.
        value = db.checkSongPlaylistExist(playlist_id, song_id);
        db.close();
        return value;
    }

    public synchronized String deletePlaylist(Context context, int id) {
        DBOperations db = new DBOperations(context);
        db.openDB();
        boolean ll = db.deletePlaylist(String.valueOf(id));
        // The songs are removed whether or not the playlist row existed, and the returned value
        // reflects only the playlist row.
        db.deleteSongsInPlaylist(String.valueOf(id));
        if (ll) {
            value = "true";
        } else {
            value = "false";
        }
        db.close();
        return value;
    }

    public synchronized String deleteSongInPlaylist(Context context, String play_list_id, int song_id) {
        DBOperations db = new DBOperations(context);
        db.openDB();
        boolean ll = db.deleteSongFromPlaylist(String.valueOf(play_list_id), String.valueOf(song_id));
        if (ll) {
            value = "true";
        } else {
            value = "false";
        }
        db.close();
        return value;
    }

    // Runs the task and waits until its background work is done, so its results can be read.
    private static void waitFor(AsyncTask<Void, Void, Void> task) {
        try {
            // get() blocks the calling thread until doInBackground ends; the two exceptions are
            // printed and not rethrown.
            task.execute().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
