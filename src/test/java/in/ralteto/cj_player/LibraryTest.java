/*
 * Checks the library screens against the five songs that Device.start puts in the media store. It
 * covers the All Songs, Albums and Artists tabs, the song menu's jumps to an artist or album,
 * album art, and a duration that is not a number. Each test drives the screen with the inherited
 * helpers tab, tap, menu and back, then reads the rows with names and texts. Every expected list
 * is in alphabetical order of the name shown.
 */
package in.ralteto.cj_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.fragment.ArtistAlbumFragment;
import in.ralteto.cj_player.tabs.Albums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppScreen {

    @Test
    public void allSongsShowsNamesWithoutExtensionAndDurationWithArtist() {
        // Names are display names with only the last extension cut, so "voice.memo.m4a" shows as
        // "voice.memo" and not as its title "Voice Memo".
        assertEquals(Arrays.asList("Desert Wind", "Evening Rain", "Harbour Lights", "Morning Raga", "voice.memo"), names());
        // Each duration is the stored milliseconds as m:ss. For example, 305000 ms is 5 min 5 s,
        // giving "5:05", and 9000 ms gives "0:09".
        assertEquals(Arrays.asList("5:05 | Ravi Kiran", "4:02 | Nila", "1:01 | Nila", "3:05 | Nila", "0:09 | <unknown>"),
                texts(activity, R.id.recyclerView, R.id.textviewDuration));
    }

    @Test
    public void songMenuGoesToTheArtistAndToTheAlbum() {
        // Harbour Lights is by Nila, so the artist view holds Nila's three songs from albums 10
        // and 11.
        menu(song("Harbour Lights"), "Go to artist");
        assertTrue(shown() instanceof ArtistAlbumFragment);
        assertEquals(Arrays.asList("Evening Rain", "Harbour Lights", "Morning Raga"), names());

        // Morning Raga is on First Light (album 10), which holds only it and Evening Rain.
        menu(song("Morning Raga"), "Go to album");
        assertTrue(shown() instanceof ArtistAlbumFragment);
        assertEquals(Arrays.asList("Evening Rain", "Morning Raga"), names());
    }

    @Test
    public void albumsShowTheirSongCountsAndOpenTheirSongs() {
        tab(1);
        assertEquals(Arrays.asList("Coastline", "Dunes", "First Light", "Recordings"), names());
        // First Light counts two songs because Morning Raga and Evening Rain share album id 10.
        assertEquals(Arrays.asList("1  Songs", "1  Songs", "2  Songs", "1  Songs"),
                texts(activity, R.id.recyclerView, R.id.textviewDuration));

        tap(song("First Light"));
        assertEquals(Arrays.asList("Evening Rain", "Morning Raga"), names());

        // Backing out of the album's songs leads to a MainActivity that must open on the Albums
        // tab, not on the first tab.
        back(shown().getView());
        MainActivity albums = next(activity, MainActivity.class);
        assertTrue(albums.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof Albums);
    }

    @Test
    public void artistsShowAlbumCountsTrackCountForUnknownAndOpenTheirSongs() {
        tab(2);
        // "<unknown>" sorts first because '<' comes before any letter.
        assertEquals(Arrays.asList("<unknown>", "Nila", "Ravi Kiran"), names());
        // The unknown artist shows a song count instead of an album count. Nila's two albums are
        // ids 10 and 11.
        assertEquals(Arrays.asList("1  Songs", "2  Albums", "1  Albums"),
                texts(activity, R.id.recyclerView, R.id.textviewDuration));

        tap(song("Ravi Kiran"));
        assertTrue(shown() instanceof ArtistAlbumFragment);
        assertEquals(Arrays.asList("Desert Wind"), names());
    }

    @Test
    public void albumArtShowsWhereTheAlbumHasItAndThePlaceholderElsewhere() {
        tab(1);
        tap(song("First Light"));
        // Album 10 is the only one stored with art, so both its header image and its song's art
        // are visible.
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.img_profile).getVisibility());
        assertEquals(View.VISIBLE, song("Morning Raga").findViewById(R.id.song_art).getVisibility());

        tab(1);
        tap(song("Dunes"));
        // Dunes (album 12) has no art, so its song shows the placeholder view with the
        // ic_invalid_music drawable.
        ImageView placeholder = song("Desert Wind").findViewById(R.id.song_art_line);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(R.drawable.ic_invalid_music, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDurationThatIsNoNumberLeavesTheArtistAlone() {
        // A sixth song whose DURATION is the text "live" instead of a number.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media._ID, 6);
        values.put(MediaStore.Audio.Media.ARTIST, "Nila");
        values.put(MediaStore.Audio.Media.TITLE, "Zero Hour");
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/Zero Hour.mp3");
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "Zero Hour.mp3");
        values.put(MediaStore.Audio.Media.DURATION, "live");
        values.put(MediaStore.Audio.Media.ALBUM_ID, 11);
        activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        tab(0);
        // With no number to format, the row shows the artist alone, without the "m:ss | " prefix.
        assertEquals("Nila", ((TextView) song("Zero Hour").findViewById(R.id.textviewDuration)).getText().toString());
    }
}
