/*
 * Shows the songs of one artist or one album, picked from device media with values that other
 * screens stored in MusicPreferance, under a collapsing header with a Ken Burns image and the
 * artist or album picture. onCreateView builds the list and the header, then reads the type and
 * value and fills songsList from a media cursor. Tapping a row saves the list to preferences,
 * tells MainActivity about the song and then either pauses it or hands the list to
 * MediaController. The artist picture comes from a static bitmap that newInstance sets, so it is
 * shared by every instance of the fragment.
 */
package in.ralteto.cj_player.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.adapter.SongsAdapter;
import in.ralteto.cj_player.adapter.SongsHolder;
import in.ralteto.cj_player.helper.ArtistImage;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MediaController;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class ArtistAlbumFragment extends Fragment implements Constants, SongsAdapter.AdapterListner {

    private static String TAG = "ArtistAlbumFragment";

    private ImageView circleImageView;
    private ImageView imgProfile;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private KenBurnsView kenBurnsView;
    private RecyclerView songsRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SongsAdapter adapter;
    private ArtistImage artistImage;
    /**
     * Static, so newInstance must run before onCreateView, and the last bitmap passed stays for
     * any later instance. Only the artist branch reads it; null there means the placeholder
     * drawable is shown.
     */
    private static Bitmap bitmap;
    private static ArtistAlbumFragment instance;
    private ArrayList<SongDetail> songsList = new ArrayList<>();
    private Cursor cursor;
    /**
     * value holds either an artist key or an album id, depending on type. Both are read from
     * preferences in onCreateView, and the retrieve methods compare cursor columns against value.
     */
    private String value, type;

    public ArtistAlbumFragment() {
        // Required empty public constructor
    }

    public static ArtistAlbumFragment newInstance(Bitmap bm) {
        bitmap = bm;
        return new ArtistAlbumFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_artist_album, container, false);

        coordinatorLayout = view.findViewById(R.id.main_content);

        circleImageView = view.findViewById(R.id.img_profile);
        imgProfile = view.findViewById(R.id.img_profile_line);


        songsRecyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter keeps a reference to songsList, which the retrieve methods clear and refill
        // later. It must be created before they run, because they reattach it.
        adapter = new SongsAdapter(songsList, getContext(), this);

        songsRecyclerView.setLayoutManager(linearLayoutManager);
        songsRecyclerView.setAdapter(adapter);
        songsRecyclerView.setHasFixedSize(true);
        songsRecyclerView.setItemViewCacheSize(20);
        songsRecyclerView.setDrawingCacheEnabled(true);
        songsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        artistImage = new ArtistImage();

        value = MusicPreferance.getPassValue(getContext());
        type = MusicPreferance.getSongType(getContext());

        initCollapsingToolbar(view);

        // Only the exact string "artist" selects the artist filter. Any other stored type falls
        // through to the album path.
        if (type.equals("artist")) {

            retrieveArtistType();

            // Exactly one of the two image views stays visible: the round view with the bitmap, or
            // the placeholder view when there is no bitmap.
            if (bitmap == null) {
                this.imgProfile.setImageResource(R.drawable.ic_music_special);
                this.circleImageView.setVisibility(View.GONE);
            } else {

                this.circleImageView.setImageBitmap(bitmap);
                this.imgProfile.setVisibility(View.GONE);
            }


        } else {
            retrieveAlbumType();
            // decodeFile returns null when the stored path is missing or cannot be decoded, which
            // leads to the placeholder branch.
            Bitmap bm = BitmapFactory.decodeFile(MusicPreferance.getAlbumArt(getContext()));
            if (bm == null) {
                imgProfile.setImageResource(R.drawable.ic_music_special);
                circleImageView.setVisibility(View.GONE);
            } else {
                circleImageView.setImageBitmap(bm);
                imgProfile.setVisibility(View.GONE);
            }
        }

        // The background is looked up by the asset name saved in preferences and applied to the
        // root layout.
        String background = MusicPreferance.getBackgroundImage(getContext());
        coordinatorLayout.setBackground(MediaHelper.getInstance().getImageFromAssets(getContext(), background));

        return view;
    }

    private void initCollapsingToolbar(View view) {
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        toolbar = view.findViewById(R.id.toolbar);
        kenBurnsView = view.findViewById(R.id.image);

        collapsingToolbar.setTitle(" ");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Back does not pop the fragment. It saves "Albums" as the tab to return to and starts
        // MainActivity again.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MusicPreferance.saveDestinationTab(getContext(),"Albums");
                getContext().startActivity(new Intent(getContext(), MainActivity.class));
            }
        });

        appBarLayout = view.findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is fetched lazily on the first callback, because the layout is
                // measured by then; -1 marks it as not yet known.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range when fully
                // collapsed. For example, with a range of 300, an offset of -300 gives 0, and the
                // Ken Burns image is hidden. isShow makes the image come back only once, on the
                // first offset after a full collapse.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    kenBurnsView.setVisibility(View.GONE);
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                    kenBurnsView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each pan or zoom transition of the header image lasts 5000 ms, eased in and out.
        RandomTransitionGenerator generator = new RandomTransitionGenerator(5000, new AccelerateDecelerateInterpolator());
        kenBurnsView.setTransitionGenerator(generator);
    }

    /**
     * Rebuilds songsList from the media cursor, keeping rows whose column 7 equals value. Columns
     * are read by position, so the query's column order (id, artist, title, data, display name,
     * duration, album id, key) must match. id and album_id go through Integer.parseInt, so they
     * must be numeric.
     */
    private void retrieveArtistType() {

        //Clear Songs List Array
        songsList.clear();
        PhoneMediaControl phoneMediaControl = new PhoneMediaControl();

        cursor = phoneMediaControl.getArtistSongs(getContext());

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String artist = cursor.getString(1);
                String title = cursor.getString(2);
                String data = cursor.getString(3);
                String display_name = cursor.getString(4);
                String duration = cursor.getString(5);
                String album_id = cursor.getString(6);
                String artist_key = cursor.getString(7);

                if (artist_key.equals(value)) {
                    SongDetail songDetail = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id), artist, title, data, display_name, duration);
                    songsList.add(songDetail);
                }

            }
            // The cursor is closed after the scan, but the field still refers to it. If the cursor
            // is null, the list stays empty and no toast is shown.
            cursor.close();

            // Reattaching the adapter makes the list redraw with the refilled songsList. The fling
            // listener is cleared at the same point.
            if (songsList.size() >= 1) {
                songsRecyclerView.setAdapter(adapter);
                songsRecyclerView.setOnFlingListener(null);

            } else {
                // The application context is used, so the toast does not depend on this fragment's
                // context.
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found,Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Runs the same query as retrieveArtistType but keeps rows whose album id column (6) equals
     * value. The cursor handling and the empty-result toast are the same.
     */
    private void retrieveAlbumType() {
        //Clear Songs List Array
        songsList.clear();

        PhoneMediaControl phoneMediaControl = new PhoneMediaControl();

        cursor = phoneMediaControl.getArtistSongs(getContext());

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String artist = cursor.getString(1);
                String title = cursor.getString(2);
                String data = cursor.getString(3);
                String display_name = cursor.getString(4);
                String duration = cursor.getString(5);
                String album_id = cursor.getString(6);
                String artist_key = cursor.getString(7);

                if (album_id.equals(value)) {
                    SongDetail songDetail = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id), artist, title, data, display_name, duration);
                    songsList.add(songDetail);
                }

            }
            cursor.close();

            if (songsList.size() >= 1) {
                songsRecyclerView.setAdapter(adapter);
                songsRecyclerView.setOnFlingListener(null);
            } else {
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found,Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Left empty: of the adapter callbacks, this fragment handles only onMessageRowClicked.
     */
    @Override
    public void onIconClicked(int position, View v, SongsHolder holder, SongDetail songs) {

    }


    @Override
    public void onIconImportantClicked(int position) {

    }

    /**
     * Assumes the host activity is a MainActivity. It informs the activity and saves the whole
     * filtered list before playback changes.
     */
    @Override
    public void onMessageRowClicked(int position) {
        SongDetail mDetail = songsList.get(position);
        ((MainActivity) getActivity()).loadSongsDetails(mDetail);
        MusicPreferance.saveSongDetails(getContext(), songsList);
        ((MainActivity) getContext()).retrieve();

        if (mDetail != null) {
            // If this exact song is playing and not paused, the tap pauses it. In every other
            // case, including when it is paused, the whole filtered list and the tapped song are
            // passed to setPlaylist.
            if (MediaController.getInstance().isPlayingAudio(mDetail) && !MediaController.getInstance().isAudioPaused()) {
                MediaController.getInstance().pauseAudio(mDetail);
            } else {
                MediaController.getInstance().setPlaylist(songsList, mDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
            }
        }
    }

    @Override
    public void onRowLongClicked(int position) {

    }
}
