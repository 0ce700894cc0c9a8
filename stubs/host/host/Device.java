/*
 * The host's side of a run or a test, not the app's: fills the media library stand-in with a few
 * songs, tells Robolectric's shadows the songs' files (durations for MediaMetadataRetriever,
 * playable media for MediaPlayer), grants READ_EXTERNAL_STORAGE and starts MainActivity.
 * Only on the test class path.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;

import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.manager.MediaController;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

public final class Device {

    /** id, artist, title, file name, duration in ms, album id, album; album 10 alone has art. */
    public static final Object[][] SONGS = {
            {1, "Nila", "Morning Raga", "Morning Raga.mp3", 185000, 10, "First Light"},
            {2, "Nila", "Evening Rain", "Evening Rain.mp3", 242000, 10, "First Light"},
            {3, "Nila", "Harbour Lights", "Harbour Lights.ogg", 61000, 11, "Coastline"},
            {4, "Ravi Kiran", "Desert Wind", "Desert Wind.mp3", 305000, 12, "Dunes"},
            {5, "<unknown>", "Voice Memo", "voice.memo.m4a", 9000, 13, "Recordings"},
    };

    private Device() {
    }

    /**
     * Fills the device and starts MainActivity as the launcher does. AsyncTasks run their
     * background work at once, so each screen has its rows when the main looper is idle.
     */
    public static ActivityController<MainActivity> start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's singletons outlive a test in Robolectric's sandbox; each run starts afresh.
        clear(MediaController.class, "Instance");
        clear(EventBus.class, "defaultInstance");
        // A subscriber that fails fails the run, as it would end the app on a device.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        File art = new File(app.getCacheDir(), "first_light.png");
        try (FileOutputStream out = new FileOutputStream(art)) {
            Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            cover.eraseColor(Color.rgb(255, 160, 0));
            cover.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (Object[] song : SONGS) {
            String path = "/sdcard/Music/" + song[3];
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media._ID, (Integer) song[0]);
            values.put(MediaStore.Audio.Media.ARTIST, (String) song[1]);
            values.put(MediaStore.Audio.Media.TITLE, (String) song[2]);
            values.put(MediaStore.Audio.Media.DATA, path);
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, (String) song[3]);
            values.put(MediaStore.Audio.Media.DURATION, (Integer) song[4]);
            values.put(MediaStore.Audio.Media.ALBUM_ID, (Integer) song[5]);
            values.put(MediaStore.Audio.Media.ALBUM, (String) song[6]);
            if (song[5].equals(10)) {
                values.put(MediaStore.Audio.Albums.ALBUM_ART, art.getPath());
            }
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                    new ShadowMediaPlayer.MediaInfo((Integer) song[4], 0));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(song[4]));
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Runs what the main looper has due, and lets a frame be drawn. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
