/*
 * Checks playback through Robolectric's ShadowMediaPlayer. It covers how a tap plays or pauses a
 * song, how a song's end starts the next song or a queued Play next, and how panel cards play
 * their song. It also checks that Like updates Favourite and that the database answers likes and
 * plays when its work runs late. Device.start gives the player each song's length, so moving the
 * main looper forward by that many milliseconds lets the song finish. assertPlaying and play read
 * and drive the inherited player.
 */
package in.ralteto.cj_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import host.Device;
import in.ralteto.cj_player.database.DBHandler;
import in.ralteto.cj_player.model.SongDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppScreen {

    /**
     * Checks the player's source file, that it is STARTED, and the title in the now-playing panel.
     */
    private void assertPlaying(String file, String title) {
        assertEquals(DataSource.toDataSource("/sdcard/Music/" + file), player.getDataSource());
        assertEquals(State.STARTED, player.getState());
        assertEquals(title, ((TextView) activity.findViewById(R.id.now_playing_title)).getText().toString());
    }

    private static void play(int ms) {
        // Moves the main looper's clock forward by ms so the player can reach the end of its song,
        // then idles for a frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Device.idle();
    }

    @Test
    public void aTapPlaysTheSongInThePanelAndASecondTapPausesIt() {
        tap(song("Harbour Lights"));
        assertPlaying("Harbour Lights.ogg", "Harbour Lights");
        assertEquals("Nila", ((TextView) activity.findViewById(R.id.now_playing_artist)).getText().toString());
        // The carousel holds one card for each of the five songs.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.carousel)).getAdapter().getItemCount());

        // A second tap on the playing song pauses it, and a third resumes it.
        tap(song("Harbour Lights"));
        assertEquals(State.PAUSED, player.getState());

        tap(song("Harbour Lights"));
        assertPlaying("Harbour Lights.ogg", "Harbour Lights");
    }

    @Test
    public void whenASongEndsTheNextOneInTheListPlays() {
        tap(song("Desert Wind"));
        // 305000 ms is Desert Wind's length, so it ends and the next song in the alphabetical
        // list, Evening Rain, starts.
        play(305000);
        assertPlaying("Evening Rain.mp3", "Evening Rain");
    }

    @Test
    public void playNextIsHonouredWhenTheSongEndsAndNothingPlaysAfterTheLast() {
        tap(song("Desert Wind"));
        // voice.memo is queued after Desert Wind, ahead of the list's next song, Evening Rain.
        menu(song("voice.memo"), "Play next");
        play(305000);
        // The panel shows the title "Voice Memo", while the list shows the file name.
        assertPlaying("voice.memo.m4a", "Voice Memo");

        // Voice Memo lasts 9000 ms and is last in the list, so afterwards the player stays
        // completed instead of moving on.
        play(9000);
        assertEquals(State.PLAYBACK_COMPLETED, player.getState());
        tap(song("voice.memo"));
        assertPlaying("voice.memo.m4a", "Voice Memo");
    }

    @Test
    public void aCardOfThePanelPlaysThatSongInThatList() {
        tap(song("Desert Wind"));
        RecyclerView carousel = activity.findViewById(R.id.carousel);
        // Scrolling to position 3 lays out the card for Morning Raga, fourth in the list, so that
        // row can find it.
        carousel.scrollToPosition(3);
        Device.idle();
        tap(row(activity, R.id.carousel, R.id.album_name, "Morning Raga").findViewById(R.id.card_view));
        assertPlaying("Morning Raga.mp3", "Morning Raga");
        // After Morning Raga's 185000 ms, the next song in that list, voice.memo, plays.
        play(185000);
        assertPlaying("voice.memo.m4a", "Voice Memo");
    }

    @Test
    public void likeAddsThePlayingSongToFavouritesAndASecondPressRemovesIt() {
        tab(3);
        tab(0);
        tap(song("Evening Rain"));
        TextView like = activity.findViewById(R.id.like);
        assertEquals("Like", like.getText().toString());
        tap(like);
        assertEquals("Unlike", like.getText().toString());
        tab(3);
        assertEquals(Collections.singletonList("Evening Rain"), names());
        // The favourite row uses the same "m:ss | artist" line as All Songs, where 242000 ms is
        // 4:02.
        assertEquals(Arrays.asList("4:02 | Nila"), texts(activity, R.id.recyclerView, R.id.textviewDuration));

        tap(like);
        assertEquals("Like", like.getText().toString());
        tab(3);
        assertEquals(Collections.emptyList(), names());
        // An empty Favourite list is reported with the no_songs_found toast.
        assertEquals(activity.getString(R.string.no_songs_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFavouriteTabFollowsLikesWhileItIsShown() {
        tap(song("Desert Wind"));
        tab(3);
        TextView like = activity.findViewById(R.id.like);
        // Liking while tab 3 is shown adds the row without leaving the tab.
        tap(like);
        assertEquals(Collections.singletonList("Desert Wind"), names());

        // Clicked directly and counted before any idle, the list still has its one row.
        like.performClick();
        // The rows shown change only when the reload is back on the main thread.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Device.idle();
        assertEquals(Collections.emptyList(), names());
    }

    @Test
    public void likesAndPlaysAreAnsweredOnceTheDatabaseHasThem() {
        // The database work runs late, on a thread of its own, as it may on a device.
        ShadowPausedAsyncTask.overrideExecutor(work -> new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            work.run();
        }).start());
        SongDetail rain = new SongDetail(2, 10, "Nila", "Evening Rain", "/sdcard/Music/Evening Rain.mp3", "Evening Rain.mp3", "242000");
        SongDetail noArtist = new SongDetail(4, 12, null, "Desert Wind", "/sdcard/Music/Desert Wind.mp3", "Desert Wind.mp3", "305000");
        DBHandler db = DBHandler.getInstance();
        // The first store of a song returns 1, and storing it again returns 0.
        assertEquals(1, db.storeRecentlyPlayed(activity, rain));
        assertEquals(0, db.storeRecentlyPlayed(activity, rain));
        // Removing a like that does not exist answers "false".
        assertEquals("false", db.deleteLike(activity, rain));
        assertEquals("true", db.likeSong(activity, rain));
        // A song whose artist is null is not liked, and the call answers "false".
        assertEquals("false", db.likeSong(activity, noArtist));
        assertEquals("true", db.deleteLike(activity, rain));
    }
}
