/*
 * Builds the ContentResolver queries for songs, albums and artists on external storage, each
 * sorted by name or title. The song queries share one fixed projection and the music-only filter.
 * getArtistSongs adds the artist key so songs can be matched to the artists that getArtists
 * returns. Each cursor may be null and is the caller's to close.
 */
package in.ralteto.cj_player.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Queries the device's media library. The callers read the columns by index, so each projection
 * keeps its order.
 */
public class PhoneMediaControl {

    /**
     * Its one constant, All, has ordinal 0, which MainActivity passes as the load type.
     */
    public enum SonLoadFor {
        All
    }

    /**
     * Indexes 0 to 6: id, artist, title, path, display name, duration, album id.
     */
    private static final String[] SONG_COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};

    /**
     * Keeps only rows the media library flags as music.
     */
    private static final String IS_MUSIC = MediaStore.Audio.Media.IS_MUSIC + " != 0";

    public Cursor fetchAllSongs(Context context) {
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS,
                IS_MUSIC, null, MediaStore.Audio.Media.TITLE + " ASC");
    }

    /**
     * The song columns and, as column 7, the artist key that getArtists gives in column 0.
     */
    public Cursor getArtistSongs(Context context) {
        // A copy, so SONG_COLUMNS itself stays seven long for fetchAllSongs; the key lands at
        // index 7.
        String[] columns = new String[SONG_COLUMNS.length + 1];
        System.arraycopy(SONG_COLUMNS, 0, columns, 0, SONG_COLUMNS.length);
        columns[SONG_COLUMNS.length] = MediaStore.Audio.Media.ARTIST_KEY;
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                IS_MUSIC, null, MediaStore.Audio.Media.TITLE + " ASC");
    }

    public Cursor getAlbums(Context context) {
        String[] columns = {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS};
        return context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
    }

    public Cursor getArtists(Context context) {
        String[] columns = {MediaStore.Audio.Artists.ARTIST_KEY, MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS};
        return context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Artists.ARTIST + " ASC");
    }
}
