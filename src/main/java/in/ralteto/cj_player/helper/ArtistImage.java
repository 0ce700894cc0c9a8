package in.ralteto.cj_player.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads one string per album name in the private "ALBUM_ART" preferences file.
 */
public class ArtistImage {
    public void saveImage(Context context, String album_name, String bitmap) {
        SharedPreferences sp = context.getSharedPreferences("ALBUM_ART", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(album_name, bitmap);
        // commit writes synchronously, so the value is stored before this returns.
        editor.commit();
    }

    public String getArtistBitmap(Context context, String album_name) {
        SharedPreferences sp = context.getSharedPreferences("ALBUM_ART", Context.MODE_PRIVATE);
        // An album with nothing saved yields an empty string, never null.
        String bitmap = sp.getString(album_name, "");
        return bitmap;
    }

}
