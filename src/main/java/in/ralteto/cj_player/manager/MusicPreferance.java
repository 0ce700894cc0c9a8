package in.ralteto.cj_player.manager;

import android.content.Context;
import android.content.SharedPreferences;

import in.ralteto.cj_player.model.SongDetail;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Values handed between screens, kept in the "MusicPreferance" preferences file. Each getter
 * returns "" when nothing is saved.
 */
public class MusicPreferance {

    private static SharedPreferences getPreferance(Context context) {
        return context.getSharedPreferences("MusicPreferance", Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        getPreferance(context).edit().putString(key, value).commit();
    }

    private static String get(Context context, String key) {
        return getPreferance(context).getString(key, "");
    }

    // Fragment MainActivity shows once at its next start, e.g. "MyMusicDetails".
    public static void saveDestinationFragment(Context context, String value) {
        save(context, "destination_fragment", value);
    }

    public static String getDestinationFragment(Context context) {
        return get(context, "destination_fragment");
    }

    // Tab MainActivity selects once at its next start, e.g. "Albums" or "MyMusic".
    public static void saveDestinationTab(Context context, String value) {
        save(context, "destination_tab", value);
    }

    public static String getDestinationTab(Context context) {
        return get(context, "destination_tab");
    }

    public static void savePlayListId(Context context, String value) {
        save(context, "play_list_id", value);
    }

    public static String getPlayListId(Context context) {
        return get(context, "play_list_id");
    }

    public static void saveFavouriteSaveResponse(Context context, String value) {
        save(context, "favourite_save_response", value);
    }

    public static String getFavouriteSaveResponse(Context context) {
        return get(context, "favourite_save_response");
    }

    // Artist key or album id that ArtistAlbumFragment lists.
    public static void savePassValue(Context context, String value) {
        save(context, "pass_value", value);
    }

    public static String getPassValue(Context context) {
        return get(context, "pass_value");
    }

    public static void saveAlbumArt(Context context, String value) {
        save(context, "album_art", value);
    }

    public static String getAlbumArt(Context context) {
        return get(context, "album_art");
    }

    // "artist" or "album".
    public static void saveSongType(Context context, String value) {
        save(context, "song_type", value);
    }

    public static String getSongType(Context context) {
        return get(context, "song_type");
    }

    public static void saveImageString(Context context, String value) {
        save(context, "image_string", value);
    }

    // Position in the playing list of the song to play when the current one ends.
    public static void setPlayNext(Context context, String value) {
        save(context, "play_next", value);
    }

    public static String getPlayNext(Context context) {
        return get(context, "play_next");
    }

    // Asset path of the lists' background image.
    public static void saveBackgroundImage(Context context, String value) {
        save(context, "background_image", value);
    }

    public static String getBackgroundImage(Context context) {
        return get(context, "background_image");
    }

    // "most", "recent", or "" for a playlist.
    public static void saveMyMusicDetails(Context context, String value) {
        save(context, "my_music_details", value);
    }

    public static String getMyMusicDetails(Context context) {
        return get(context, "my_music_details");
    }

    /**
     * Saves the list a song was played from, each song as a JSON array of its fields.
     */
    public static void saveSongDetails(Context context, ArrayList<SongDetail> songs) {
        JSONArray array = new JSONArray();
        for (SongDetail s : songs) {
            array.put(new JSONArray().put(s.getId()).put(s.getAlbum_id()).put(s.getArtist()).put(s.getTitle())
                    .put(s.getPath()).put(s.getDisplay_name()).put(s.getDuration()));
        }
        save(context, "song_details", array.toString());
    }

    public static ArrayList<SongDetail> getSongDetails(Context context) {
        ArrayList<SongDetail> songs = new ArrayList<>();
        String saved = get(context, "song_details");
        try {
            JSONArray array = new JSONArray(saved.equals("") ? "[]" : saved);
            for (int i = 0; i < array.length(); i++) {
                JSONArray s = array.getJSONArray(i);
                songs.add(new SongDetail(s.getInt(0), s.getInt(1), s.optString(2), s.optString(3),
                        s.optString(4), s.optString(5), s.optString(6)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return songs;
    }
}
