/*
 * Runs the start screen: it builds the toolbar, five tabs and the now-playing panel, then, once
 * reading storage is allowed, shows the start fragment and the saved list. Tab taps swap the
 * fragment in R.id.fragment. The panel keeps the song last shown in current and its like state in
 * liked. A card tap, or a song that MediaController starts by itself and posts on EventBus, goes
 * through loadSongsDetails, which refreshes both. The like button writes through DBHandler and
 * then posts Notifyadapter.
 */
package in.ralteto.cj_player.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.adapter.CarouselAdapter;
import in.ralteto.cj_player.adapter.SongsAdapter;
import in.ralteto.cj_player.adapter.SongsHolder;
import in.ralteto.cj_player.database.DBHandler;
import in.ralteto.cj_player.database.DBOperations;
import in.ralteto.cj_player.fragment.MyMusicDetails;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MediaController;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.Notifyadapter;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.tabs.Albums;
import in.ralteto.cj_player.tabs.AllSongs;
import in.ralteto.cj_player.tabs.Artists;
import in.ralteto.cj_player.tabs.Favourite;
import in.ralteto.cj_player.tabs.MyMusic;
import in.ralteto.cj_player.uielements.IndiTabLayout;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The start: a toolbar with the Settings entry, the tabs above the container R.id.fragment, and
 * the now-playing panel with the song, its like button and the list it was played from.
 */
public class MainActivity extends AppCompatActivity implements Constants, SongsAdapter.AdapterListner {

    /**
     * Tab order is the index that tabFragment and the position chosen in showStart use: 1 is
     * Albums, 4 is My Music, and anything else is All Songs.
     */
    private static final String[] TABS = {"All Songs", "Albums", "Artists", "Favourite", "My Music"};
    /**
     * Request code matched in onRequestPermissionsResult; results for other codes are ignored
     * there.
     */
    private static final int READ_STORAGE_REQUEST = 1;

    private IndiTabLayout tabLayout;
    private RecyclerView carousel;
    private ImageView nowPlayingArt;
    private TextView nowPlayingTitle, nowPlayingArtist;
    private Button like;
    /**
     * Null until a song is loaded, and while it is null the like button does nothing.
     */
    private SongDetail current;
    /**
     * Mirrors the like button's text, so toggleLike knows whether to delete the like or add it.
     */
    private boolean liked;
    /**
     * The same list object the carousel adapter shows, so a card's position indexes straight into
     * it.
     */
    private ArrayList<SongDetail> carouselSongs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        // This is the menu's only item, so any menu click opens Settings.
        toolbar.getMenu().add("Settings").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(MainActivity.this, Settings.class));
                return true;
            }
        });

        tabLayout = findViewById(R.id.tabs);
        for (String tab : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }

        nowPlayingArt = findViewById(R.id.now_playing_art);
        nowPlayingTitle = findViewById(R.id.now_playing_title);
        nowPlayingArtist = findViewById(R.id.now_playing_artist);
        like = findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike();
            }
        });
        carousel = findViewById(R.id.carousel);
        carousel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Registered for onEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Without the permission nothing is shown yet; showStart waits for a granted result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showStart();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a denial, and then
        // no fragment is shown.
        if (requestCode == READ_STORAGE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showStart();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the fragment or tab that another screen saved as the destination, each used once,
     * else All Songs; then the last saved list in the panel.
     */
    private void showStart() {
        String fragment = MusicPreferance.getDestinationFragment(this);
        String tab = MusicPreferance.getDestinationTab(this);
        // Both values are cleared before they are used, so a destination applies to one start
        // only.
        MusicPreferance.saveDestinationFragment(this, "");
        MusicPreferance.saveDestinationTab(this, "");

        // A tab equal to ALBUMS gives 1. A tab equal to MY_MUSIC, or a fragment equal to
        // MY_MUSIC_DETAILS, gives 4, so My Music stays highlighted under its details fragment.
        // Anything else, including the cleared "", gives 0.
        int position = tab.equals(ALBUMS) ? 1 : (tab.equals(MY_MUSIC) || fragment.equals(MY_MUSIC_DETAILS)) ? 4 : 0;
        // Selected before the listener is added, so this selection shows nothing by itself; the
        // show call below does that once.
        tabLayout.getTabAt(position).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tabFragment(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting replaces the fragment too, which brings a tab back from MyMusicDetails.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                show(tabFragment(tab.getPosition()));
            }
        });
        // MyMusicDetails takes precedence over the tab's fragment when it was the saved
        // destination.
        show(fragment.equals(MY_MUSIC_DETAILS) ? MyMusicDetails.newInstance() : tabFragment(position));
        retrieve();
    }

    private Fragment tabFragment(int position) {
        switch (position) {
            case 1:
                return Albums.newInstance();
            case 2:
                return Artists.newInstance();
            case 3:
                return Favourite.newInstance();
            case 4:
                return MyMusic.newInstance();
            default:
                return AllSongs.newInstance();
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment the container holds; commit runs the swap later on the
        // main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    /**
     * Shows the song in the now-playing panel, with its art, or ic_music_special when it has none.
     */
    public void loadSongsDetails(SongDetail songDetail) {
        current = songDetail;
        nowPlayingTitle.setText(songDetail.getTitle());
        nowPlayingArtist.setText(songDetail.getArtist());
        // Album art is looked up by album id; MediaHelper returns null when the album has none.
        Bitmap bitmap = MediaHelper.getInstance().getArtistImage(String.valueOf(songDetail.getAlbum_id()), this);
        if (bitmap == null) {
            nowPlayingArt.setImageResource(R.drawable.ic_music_special);
        } else {
            nowPlayingArt.setImageBitmap(bitmap);
        }
        // A non-empty like status from the database counts as liked.
        showLike(!new DBOperations(this).openDB().getLikeStatus(songDetail.getId()).equals(""));
    }

    /**
     * Shows the list the lists saved with MusicPreferance.saveSongDetails in the panel.
     */
    public void retrieve() {
        carouselSongs = MusicPreferance.getSongDetails(this);
        // A new adapter is made on each call, with this activity as the card listener.
        carousel.setAdapter(new CarouselAdapter(carouselSongs, this, this));
    }

    private void showLike(boolean liked) {
        this.liked = liked;
        like.setText(liked ? "Unlike" : "Like");
    }

    private void toggleLike() {
        // Before any song is shown there is nothing to like.
        if (current == null) {
            return;
        }
        if (liked) {
            DBHandler.getInstance().deleteLike(this, current);
        } else {
            DBHandler.getInstance().likeSong(this, current);
        }
        // The button flips after the database call, and Notifyadapter is posted so EventBus
        // subscribers can refresh.
        showLike(!liked);
        EventBus.getDefault().post(new Notifyadapter());
    }

    // A song that MediaController started by itself when the one before it ended.
    @Subscribe
    public void onEvent(SongDetail songDetail) {
        loadSongsDetails(songDetail);
    }

    // A card of the panel's list: plays that song in that list.
    @Override
    public void onMessageRowClicked(int position) {
        SongDetail songDetail = carouselSongs.get(position);
        loadSongsDetails(songDetail);
        // MediaController keeps its own copy of the list and starts the song at its index; the
        // type is All's ordinal, 0, and the id is -1.
        MediaController.getInstance().setPlaylist(carouselSongs, songDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
    }

    /**
     * The other card callbacks do nothing, so icon taps and long presses on a card have no effect.
     */
    @Override
    public void onIconClicked(int position, View v, SongsHolder holder, SongDetail song) {
    }

    @Override
    public void onIconImportantClicked(int position) {
    }

    @Override
    public void onRowLongClicked(int position) {
    }
}
