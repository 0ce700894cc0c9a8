package in.ralteto.cj_player.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Album art, artist keys and durations from the device's media library, and images from assets.
 */
public class MediaHelper {

    private static MediaHelper Instance;

    public static synchronized MediaHelper getInstance() {
        if (Instance == null) {
            Instance = new MediaHelper();
        }
        return Instance;
    }

    /**
     * The album's art as a bitmap, or null when the album has none.
     */
    public Bitmap getArtistImage(String albumId, Context context) {
        String path = getAlbumArt(context, albumId);
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * The path of the album's art, or null when the album has none.
     */
    public String getAlbumArt(Context context, String albumId) {
        return queryFirst(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Audio.Albums.ALBUM_ART, albumId);
    }

    /**
     * The artist key of the song, as getArtists gives it, or "" when the song is unknown.
     */
    public String getArtistId(Context context, String songId) {
        String key = queryFirst(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.ARTIST_KEY, songId);
        return key == null ? "" : key;
    }

    private String queryFirst(Context context, Uri uri, String column, String id) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column},
                MediaStore.Audio.Media._ID + "=?", new String[]{id}, null);
        if (cursor == null) {
            return null;
        }
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /**
     * The duration in ms read from the file itself, or 0 when it can't be read.
     */
    public long getFileLength(String path, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The asset as a drawable, or null when the name is empty or the asset can't be read.
     */
    public Drawable getImageFromAssets(Context context, String name) {
        Bitmap bitmap = getBitmapFromAssets(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public Bitmap getBitmapFromAssets(Context context, String name) {
        if (name == null || name.equals("")) {
            return null;
        }
        try (InputStream stream = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
