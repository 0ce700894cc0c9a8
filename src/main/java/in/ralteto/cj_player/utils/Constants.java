/*
 * Shared constant values: setting menu row codes, database name and version, column and table name
 * keys, and keys for a notification id and stored playback progress. Being fields of an interface,
 * every one is implicitly public, static and final, so any class can read them without
 * implementing Constants.
 */
package in.ralteto.cj_player.utils;

public interface Constants {

    /**
     * Two distinct int codes, 0 and 1, so a caller can tell a header row from a normal row.
     */
    int SETTING_MENU_HEADER = 0;
    int SETTING_MENU = 1;

    //    DataBase Related constants
    String DB_NAME = "IndiMusic";
    int DB_VERSION = 49;
    String SONG_ID = "song_id";
    String DURATION = "duration";
    String TITLE = "title";
    String DISPLAY_NAME = "display_name";
    String ALBUM_ID = "album_id";
    String ARTIST = "artist";
    String PATH = "path";
    String ID = "_id";
    String PLAYLIST_ID = "playlist_id";
    String PLAYLIST_NAME = "playlist_name";
    String ARTIST_TAB = "Artists";
    String FAVOURITE = "Favourite";
    String MY_MUSIC = "MyMusic";
    String MY_MUSIC_DETAILS = "MyMusicDetails";
    /**
     * Holds the same string as ARTIST, so comparing by value cannot tell these two keys apart.
     */
    String ARTIST_TYPE = "artist";
    String ALBUM_TYPE = "album";
    String LAST_PLAYEDLIST = "last_playedlist";
    String PLAYCOUNT = "playcount";
    String LastPlayTime = "lastplaytime";
    String ROW_ID = "id";
    String ALBUMS = "Albums";
    String ALL_SONGS = "AllSongs";
    String APP_NAME = "IndiKart";

    // Database Table Name
    String PLAYLIST_SONGS_TABLE = "playlist_songs";
    String FAVOURITES_TABLE = "favourites";
    String PLAYLIST_TABLE = "playlist_table";
    int NOTIFICATION_ID = 101110;
    String AUDIOPROGRESS = "audioProgress";
    String AUDIOPROGRESSSEC = "audioProgressSec";
    String MOST_RECENTLY_PLAYED = "recently_palyed";
}
