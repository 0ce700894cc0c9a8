package in.ralteto.cj_player.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads one album art path per artist name in the private "ALBUM_ART" preferences file.
 */
public class ArtistImage {
    public void saveImage(Context context, String artist_name, String art_path) {
        SharedPreferences sp = context.getSharedPreferences("ALBUM_ART", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(artist_name, art_path);
        // commit writes synchronously, so the value is stored before this returns.
        editor.commit();
    }

    public String getArtistArtPath(Context context, String artist_name) {
        SharedPreferences sp = context.getSharedPreferences("ALBUM_ART", Context.MODE_PRIVATE);
        // An artist with nothing saved yields an empty string, never null.
        return sp.getString(artist_name, "");
    }

}
