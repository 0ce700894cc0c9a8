/*
 * Exercises the My Music tab: the Most Played and Recently Played lists built from taps, their
 * song menus, rebinding of rows and carousel cards, and playlists. Playlists are followed through
 * creation, adding songs in AddSongs, removal and deletion. Play history comes from tapping songs
 * on All Songs; open then switches to tab 4 and taps one of its entries. Playlist rows are found
 * by their table_name text in playlist_recyclerview. Where a screen hands over to another
 * activity, the test reassigns activity so that the inherited helpers act on the new one.
 */
package in.ralteto.cj_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import host.Device;
import in.ralteto.cj_player.activity.AddSongs;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.fragment.ArtistAlbumFragment;
import in.ralteto.cj_player.fragment.MyMusicDetails;
import in.ralteto.cj_player.tabs.AllSongs;
import in.ralteto.cj_player.tabs.MyMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMusicTest extends AppScreen {

    /**
     * Goes to tab 4 (My Music) and taps the entry view with the given id in the fragment shown
     * there.
     */
    private void open(int entry) {
        tab(4);
        tap(shown().getView().findViewById(entry));
    }

    private String title() {
        // The toolbar title tells which list an entry opened, such as "Most Played" or "Playlist".
        return ((Toolbar) shown().getView().findViewById(R.id.toolbar)).getTitle().toString();
    }

    private List<String> playlists() {
        return texts(activity, R.id.playlist_recyclerview, R.id.table_name);
    }

    /**
     * Creates a playlist through the add dialog and returns once its row is listed.
     */
    private void createPlaylist(String name) {
        open(R.id.add_playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtName)).setText(name);
        // The adapter is captured before Done so that its item count can be compared straight
        // after the click.
        RecyclerView.Adapter<?> shown = ((RecyclerView) activity.findViewById(R.id.playlist_recyclerview)).getAdapter();
        int rows = shown.getItemCount();
        dialog.findViewById(R.id.done).performClick();
        // The rows shown change only when the reload is back on the main thread.
        assertEquals(rows, shown.getItemCount());
        // Runs the queued main-looper work, after which playlists() includes the new name.
        Device.idle();
    }

    /** The row that a holder of the list shows when it is bound to one item, then to another. */
    @SuppressWarnings("unchecked")
    private static View rebound(RecyclerView list, int first, int then) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, first);
        // Any view shown or hidden for the first item must be set again for the second, or the row
        // keeps the first item's look.
        adapter.bindViewHolder(holder, then);
        return holder.itemView;
    }

    @Test
    public void songsPlayedTwiceAreListedInMostAndRecentlyPlayed() {
        tap(song("Desert Wind"));
        tap(song("Desert Wind"));
        // Morning Raga is tapped once and is missing from both lists below, while Desert Wind,
        // tapped twice, is listed.
        tap(song("Morning Raga"));

        open(R.id.most);
        assertEquals("Most Played", title());
        assertEquals(Collections.singletonList("Desert Wind"), names());

        open(R.id.recent);
        assertEquals("Recently Played", title());
        assertEquals(Collections.singletonList("Desert Wind"), names());
    }

    @Test
    public void recentlyPlayedListsTheSongPlayedLastFirst() {
        // Each song is tapped twice, and Evening Rain's taps come last.
        for (String name : new String[]{"Desert Wind", "Desert Wind", "Evening Rain", "Evening Rain"}) {
            tap(song(name));
        }
        open(R.id.recent);
        assertEquals(Arrays.asList("Evening Rain", "Desert Wind"), names());

        // One more tap of Desert Wind on All Songs must move it ahead of Evening Rain.
        tab(0);
        tap(song("Desert Wind"));
        open(R.id.recent);
        assertEquals(Arrays.asList("Desert Wind", "Evening Rain"), names());
    }

    @Test
    public void aRowOnceBoundToASongWithoutArtShowsTheArtOfTheNextSong() {
        // Desert Wind (album 12, no art) gets three taps and Evening Rain (album 10, the only
        // album with art) two. This puts the song without art at position 0 of Most Played and the
        // one with art at position 1.
        for (String name : new String[]{"Desert Wind", "Desert Wind", "Desert Wind", "Evening Rain", "Evening Rain"}) {
            tap(song(name));
        }
        open(R.id.most);
        // A fresh holder bound to position 0 and then 1 must show the art view and hide the
        // placeholder.
        View row = rebound((RecyclerView) activity.findViewById(R.id.recyclerView), 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.song_art).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.song_art_line).getVisibility());

        // The panel's carousel cards are checked the same way with their own image views.
        View card = rebound((RecyclerView) activity.findViewById(R.id.carousel), 0, 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.album_image).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.album_image_line).getVisibility());
    }

    @Test
    public void mostPlayedMenuGoesToTheArtistAndToTheAlbum() {
        for (String name : new String[]{"Desert Wind", "Desert Wind", "Evening Rain", "Evening Rain"}) {
            tap(song(name));
        }
        open(R.id.most);
        // Desert Wind is Ravi Kiran's only song, so the artist view has one row.
        menu(song("Desert Wind"), "Go to artist");
        assertTrue(shown() instanceof ArtistAlbumFragment);
        assertEquals(Collections.singletonList("Desert Wind"), names());

        open(R.id.most);
        // Evening Rain's album First Light also holds Morning Raga.
        menu(song("Evening Rain"), "Go to album");
        assertTrue(shown() instanceof ArtistAlbumFragment);
        assertEquals(Arrays.asList("Evening Rain", "Morning Raga"), names());
    }

    @Test
    public void aPlaylistIsCreatedListedOpenedAndDeleted() {
        createPlaylist("Road trip");
        assertEquals(Collections.singletonList("Road trip"), playlists());

        tap(row(activity, R.id.playlist_recyclerview, R.id.table_name, "Road trip"));
        assertTrue(shown() instanceof MyMusicDetails);
        assertEquals("Playlist", title());
        // Backing out of the playlist leads to a MainActivity that opens on My Music.
        back(shown().getView());
        MainActivity myMusic = next(activity, MainActivity.class);
        assertTrue(myMusic.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MyMusic);
        // A MainActivity started plainly still opens on All Songs, so the My Music tab above comes
        // from the back navigation.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof AllSongs);

        // The helpers below read from activity, so it is pointed at the MainActivity that back
        // started.
        activity = myMusic;
        menu(row(activity, R.id.playlist_recyclerview, R.id.table_name, "Road trip"), "Delete");
        // Deleting confirms with a toast and leaves no playlist rows.
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), playlists());
    }

    @Test
    public void songsPickedInAddSongsAreSavedToThePlaylistAndCanBeRemoved() {
        createPlaylist("Evening");
        tap(row(activity, R.id.playlist_recyclerview, R.id.table_name, "Evening"));
        tap(shown().getView().findViewById(R.id.add));
        AddSongs addSongs = next(activity, AddSongs.class);
        tap(row(addSongs, R.id.recycler, R.id.song_name, "Desert Wind"));
        tap(row(addSongs, R.id.recycler, R.id.song_name, "Morning Raga"));
        tap(addSongs.findViewById(R.id.add));

        activity = next(addSongs, MainActivity.class);
        assertTrue(shown() instanceof MyMusicDetails);
        // Morning Raga, picked last, is listed first.
        assertEquals(Arrays.asList("Morning Raga", "Desert Wind"), names());

        tap(shown().getView().findViewById(R.id.add));
        addSongs = next(activity, AddSongs.class);
        View added = row(addSongs, R.id.recycler, R.id.song_name, "Desert Wind");
        // A song already in the playlist shows the ic_checked drawable in AddSongs.
        assertEquals(R.drawable.ic_checked,
                shadowOf(((ImageView) added.findViewById(R.id.song_art)).getDrawable()).getCreatedFromResId());
        // Tapping it again shows a snackbar message and does not add it a second time.
        tap(added);
        assertEquals("Songs with checked icon are already in your playlist!",
                ((TextView) addSongs.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        menu(song("Morning Raga"), "Remove from playlist");
        assertEquals(Collections.singletonList("Desert Wind"), names());
        // Reopening the playlist from tab 4 shows that the removal was stored and not only taken
        // off the shown list.
        tab(4);
        tap(row(activity, R.id.playlist_recyclerview, R.id.table_name, "Evening"));
        assertEquals(Collections.singletonList("Desert Wind"), names());
    }
}
