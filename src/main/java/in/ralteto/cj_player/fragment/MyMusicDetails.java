/*
 * Shows one of three song lists: most played, recently played, or the songs of one playlist. The
 * list is chosen by the string from MusicPreferance.getMyMusicDetails, where "most" and "recent"
 * are checked and any other value means playlist mode. onCreateView sets up the list, toolbar and
 * add button, then starts GetPlaylist, which fills songsList through retrieve off the main thread
 * and attaches the adapter afterwards. Adapter callbacks lead either to popup menus that write
 * MusicPreferance values before swapping in ArtistAlbumFragment, or to MediaController playback of
 * songsList, so every position refers to that shared list.
 */
package in.ralteto.cj_player.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.activity.AddSongs;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.adapter.PlayListSongAdapter;
import in.ralteto.cj_player.adapter.SongsAdapter;
import in.ralteto.cj_player.adapter.SongsHolder;
import in.ralteto.cj_player.database.DBHandler;
import in.ralteto.cj_player.database.DBOperations;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MediaController;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.uielements.UiManager;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

/**
 * Implementing AdapterListner lets PlayListSongAdapter send icon and row clicks back to this
 * fragment.
 */
public class MyMusicDetails extends Fragment implements Constants, SongsAdapter.AdapterListner {
    private static final String TAG = "ChildFragmentMostPlay";
    private static Context context;
    private RecyclerView songsRecyclerView;
    /**
     * The adapter shares this list; retrieve clears and refills it and the delete action removes
     * from it, so adapter positions index directly into it.
     */
    private ArrayList<SongDetail> songsList = new ArrayList<>();
    private PlayListSongAdapter adapter;
    /**
     * Holds the cursor opened by the most-played or recently-played branch of retrieve, closed
     * once its rows are read.
     */
    private Cursor cursor;
    private FloatingActionButton fab;
    private LinearLayoutManager linearLayoutManager;
    private MediaHelper mediaHelper;
    private Toolbar toolbar;

    public MyMusicDetails() {
    }

    /**
     * Takes no arguments because the fragment reads its mode and playlist id from MusicPreferance
     * rather than from a Bundle.
     */
    public static MyMusicDetails newInstance() {
        MyMusicDetails fragment = new MyMusicDetails();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_music_details, container, false);

        songsRecyclerView = view.findViewById(R.id.recyclerView);
        fab = view.findViewById(R.id.add);
        linearLayoutManager = new LinearLayoutManager(getContext());
        songsRecyclerView.setLayoutManager(linearLayoutManager);
        songsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built over the still-empty songsList here but attached only in
        // onPostExecute, so nothing is bound to the list while the background thread fills it.
        adapter = new PlayListSongAdapter(songsList, getContext(), this);
        mediaHelper = new MediaHelper();
        String background = MusicPreferance.getBackgroundImage(getContext());
        // The background image name is read from preferences and loaded from assets as the list's
        // backdrop.
        songsRecyclerView.setBackground(MediaHelper.getInstance().getImageFromAssets(getContext(), background));

        fab.setBackgroundTintList(ColorStateList.valueOf(UiManager.getWidgetColor(getContext())));

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        // Back navigation stores "MyMusic" as the destination tab and starts MainActivity, rather
        // than popping this fragment off the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicPreferance.saveDestinationTab(getContext(), "MyMusic");
                getContext().startActivity(new Intent(getContext(), MainActivity.class));
            }
        });

        // The mode string sets the title, and the add button (which opens AddSongs) is shown only
        // in playlist mode.
        if (MusicPreferance.getMyMusicDetails(getContext()).equals("most")) {
            toolbar.setTitle("Most Played");
            fab.setVisibility(View.GONE);
        } else if (MusicPreferance.getMyMusicDetails(getContext()).equals("recent")) {
            toolbar.setTitle("Recently Played");
            fab.setVisibility(View.GONE);
        } else {
            toolbar.setTitle("Playlist");
            fab.setVisibility(View.VISIBLE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), AddSongs.class));
            }
        });
        // Loading runs in the background; the view is returned at once and filled in when
        // GetPlaylist finishes.
        new GetPlaylist().execute();
        return view;
    }


    /**
     * Opens the database, clears songsList and builds one SongDetail per cursor row for the
     * current mode, reading columns by name. Duration comes from mediaHelper.getFileLength on each
     * row's path rather than from a column. Integer.parseInt throws NumberFormatException if
     * song_id or album_id is null or not numeric.
     */
    private void retrieve() {
        DBOperations db = new DBOperations(getContext());
        db.openDB();
        songsList.clear();
        String id;
        String album_id;
        String title;
        String artist;
        String path;
        String display_name;
        String duration;
        if (MusicPreferance.getMyMusicDetails(getContext()).equals("most")) {
            // Rows are added in the order the cursor returns them, and no sorting happens here.
            cursor = db.getMostPlayed();

            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("song_id"));
                album_id = cursor.getString(cursor.getColumnIndex("album_id"));
                artist = cursor.getString(cursor.getColumnIndex("artist"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                path = cursor.getString(cursor.getColumnIndex("path"));
                display_name = cursor.getString(cursor.getColumnIndex("display_name"));
                duration = String.valueOf(mediaHelper.getFileLength(path, getContext()));

                SongDetail s = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id),
                        artist, title, path, display_name, duration);
                songsList.add(s);
            }
            cursor.close();

        } else if (MusicPreferance.getMyMusicDetails(getContext()).equals("recent")) {
            cursor = db.getRecentlyPlayed();

            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("song_id"));
                album_id = cursor.getString(cursor.getColumnIndex("album_id"));
                artist = cursor.getString(cursor.getColumnIndex("artist"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                path = cursor.getString(cursor.getColumnIndex("path"));
                display_name = cursor.getString(cursor.getColumnIndex("display_name"));
                duration = String.valueOf(mediaHelper.getFileLength(path, getContext()));

                SongDetail s = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id),
                        artist, title, path, display_name, duration);
                songsList.add(s);
            }
            cursor.close();

        } else {
            songsList.clear();
            String play_listid;
            // Playlist mode reads every playlist-song row and keeps only rows whose playlist_id
            // string equals the stored playlist id. For example, a stored "3" keeps rows with "3"
            // but not "03". A SongDetail and file length are still built for rows that are then
            // dropped.
            Cursor cursor = db.getPlayListSongs();
            while (cursor.moveToNext()) {
                play_listid = cursor.getString(cursor.getColumnIndex("playlist_id"));
                id = cursor.getString(cursor.getColumnIndex("song_id"));
                album_id = cursor.getString(cursor.getColumnIndex("album_id"));
                artist = cursor.getString(cursor.getColumnIndex("artist"));
                title = cursor.getString(cursor.getColumnIndex("title"));
                path = cursor.getString(cursor.getColumnIndex("path"));
                display_name = cursor.getString(cursor.getColumnIndex("display_name"));
                duration = String.valueOf(mediaHelper.getFileLength(path, getContext()));

                SongDetail s = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id),
                        artist, title, path, display_name, duration);
                if (play_listid.equals(MusicPreferance.getPlayListId(getContext())))
                    songsList.add(s);
            }
            cursor.close();
        }
        // The database is closed only after each branch has closed its cursor.
        db.close();
    }

    @Override
    public void onIconClicked(int position, View v, SongsHolder holder, SongDetail songs) {
        if (MusicPreferance.getMyMusicDetails(getContext()).equals("most")) {
            display(position, v, holder, songs);
        } else if (MusicPreferance.getMyMusicDetails(getContext()).equals("recent")) {
            display(position, v, holder, songs);
        } else {
            displayDelete(position, v, holder, songs);
        }
    }

    @Override
    public void onIconImportantClicked(int position) {

    }

    /**
     * The popup is shown before its listener is set, which works because item clicks arrive later
     * on the UI thread. The surrounding try covers only building and showing the popup, so
     * exceptions thrown inside the listener are not caught by it.
     */
    private void display(final int position, View v, final SongsHolder holder, final SongDetail songDetail) {
        try {
            PopupMenu popup = new PopupMenu(getContext(), v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.list_item_option, popup.getMenu());
            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.playnext:
                            // Stores the adapter position as a string, not the song id.
                            MusicPreferance.setPlayNext(getContext(), String.valueOf(position));
                            break;
                        case R.id.gotoartis:
                            // The cast expects the holder's art view to hold a BitmapDrawable and
                            // throws ClassCastException for any other drawable.
                            Bitmap bitmap = ((BitmapDrawable) holder.art.getDrawable()).getBitmap();
                            // The artist id is looked up from the song id, and the id and type
                            // "artist" are saved before the replacement is committed.
                            MusicPreferance.savePassValue(getContext(), mediaHelper.getArtistId(getContext(), String.valueOf(songDetail.getId())));
                            MusicPreferance.saveSongType(getContext(), "artist");
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            Fragment fragmentlibrary = ArtistAlbumFragment.newInstance(bitmap);
                            fragmentTransaction.replace(R.id.fragment, fragmentlibrary);
                            fragmentTransaction.commit();
                            break;
                        case R.id.gotoalbum:
                            // For albums the saved value is the album id, and album art is stored
                            // in preferences as well. The fragment is then created with its plain
                            // constructor, so no bitmap is passed.
                            MusicPreferance.savePassValue(getContext(), String.valueOf(songDetail.getAlbum_id()));
                            MusicPreferance.saveAlbumArt(getContext(), mediaHelper.getAlbumArt(getContext(), String.valueOf(songDetail.getAlbum_id())));
                            MusicPreferance.saveSongType(getContext(), "album");
                            FragmentTransaction fragmentAlbumTransaction = getFragmentManager().beginTransaction();
                            Fragment fragmentAlbumlibrary = new ArtistAlbumFragment();
                            fragmentAlbumTransaction.replace(R.id.fragment, fragmentAlbumlibrary);
                            fragmentAlbumTransaction.commit();
                            break;
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the same three actions as display, from the playlist_item_delete menu, plus removal
     * of the song from the stored playlist.
     */
    private void displayDelete(final int position, View v, final SongsHolder holder, final SongDetail songDetail) {
        try {
            PopupMenu popup = new PopupMenu(getContext(), v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.playlist_item_delete, popup.getMenu());
            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.playnext:
                            MusicPreferance.setPlayNext(getContext(), String.valueOf(position));
                            break;
                        case R.id.gotoartis:
                            Bitmap bitmap = ((BitmapDrawable) holder.art.getDrawable()).getBitmap();
                            MusicPreferance.savePassValue(getContext(), mediaHelper.getArtistId(getContext(), String.valueOf(songDetail.getId())));
                            MusicPreferance.saveSongType(getContext(), "artist");
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            Fragment fragmentlibrary = ArtistAlbumFragment.newInstance(bitmap);
                            fragmentTransaction.replace(R.id.fragment, fragmentlibrary);
                            fragmentTransaction.commit();
                            break;
                        case R.id.gotoalbum:
                            MusicPreferance.savePassValue(getContext(), String.valueOf(songDetail.getAlbum_id()));
                            MusicPreferance.saveAlbumArt(getContext(), mediaHelper.getAlbumArt(getContext(), String.valueOf(songDetail.getAlbum_id())));
                            MusicPreferance.saveSongType(getContext(), "album");
                            FragmentTransaction fragmentAlbumTransaction = getFragmentManager().beginTransaction();
                            Fragment fragmentAlbumlibrary = new ArtistAlbumFragment();
                            fragmentAlbumTransaction.replace(R.id.fragment, fragmentAlbumlibrary);
                            fragmentAlbumTransaction.commit();
                            break;
                        case R.id.delete:
                            // Removes the song from the database first, then from songsList at the
                            // position captured when the popup opened. notifyItemRemoved then
                            // animates only that row, and later rows shift up by one.
                            DBHandler.getInstance().deleteSongInPlaylist(getContext(), MusicPreferance.getPlayListId(getContext()), songDetail.getId());
                            songsList.remove(position);
                            adapter.notifyItemRemoved(position);
                            break;
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands the clicked song and the whole list to MainActivity, then toggles playback. If this
     * song is playing and not paused it is paused; otherwise MediaController receives songsList
     * starting at this song. The casts require the fragment to be hosted by MainActivity.
     */
    public void onMessageRowClicked(int position) {
        // An out-of-range position throws IndexOutOfBoundsException here, before the null check
        // below.
        SongDetail mDetail = songsList.get(position);
        ((MainActivity) getContext()).loadSongsDetails(songsList.get(position));
        MusicPreferance.saveSongDetails(getContext(), songsList);
        ((MainActivity) getContext()).retrieve();
        if (mDetail != null)
            if (MediaController.getInstance().isPlayingAudio(mDetail) && !MediaController.getInstance().isAudioPaused()) {
                MediaController.getInstance().pauseAudio(mDetail);
            } else {
                // Passes the ordinal of SonLoadFor.All and -1 along with the list and the starting
                // song.
                MediaController.getInstance().setPlaylist(songsList, mDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);

            }

    }

    /**
     * Long clicks on a row do nothing.
     */
    public void onRowLongClicked(int position) {

    }

    /**
     * doInBackground runs retrieve on a worker thread, and onPostExecute runs on the UI thread,
     * where touching the RecyclerView is allowed.
     */
    private class GetPlaylist extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            retrieve();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With zero songs a toast is shown through the application context and no adapter is
            // attached; with one or more songs the adapter is attached and shows the whole list.
            if (songsList.size() >= 1) {
                songsRecyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
