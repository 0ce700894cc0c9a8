/*
 * Lists the songs stored as favourites in the app database and plays them on tap. onCreateView
 * registers the fragment on the default EventBus, sets up the recycler and adapter, and starts
 * GetFavourite; each posted Notifyadapter event reruns that task through notifyAdapter.
 * GetFavourite reads the rows into a fresh list on a background thread, then on the main thread
 * swaps it into songsList and refreshes the adapter. onDestroyView unregisters, so reloads come
 * only while the view exists.
 */
package in.ralteto.cj_player.tabs;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.adapter.SongsAdapter;
import in.ralteto.cj_player.adapter.SongsHolder;
import in.ralteto.cj_player.database.DBOperations;
import in.ralteto.cj_player.helper.IndiMusicUtility;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MediaController;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.Notifyadapter;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Favourite extends Fragment implements SongsAdapter.AdapterListner, Constants {

    private RecyclerView songsRecyclerView;
    private Cursor cursor;
    private SongsAdapter adapter;
    private Intent playIntent;
    static final String TAG = "Favourite";
    private LinearLayoutManager linearLayoutManager;
    private MediaHelper mediaHelper;
    private ArrayList<SongDetail> songsList = new ArrayList<>();
    public boolean musicBound = false;

    public static Favourite newInstance() {
        return new Favourite();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // onCreateView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        songsRecyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        songsRecyclerView.setLayoutManager(linearLayoutManager);
        songsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SongsAdapter(songsList, getContext(), this);
        // Must be set before GetFavourite starts, since retrieve uses it to measure each file's
        // duration.
        mediaHelper = new MediaHelper();
        String background = MusicPreferance.getBackgroundImage(getContext());
        songsRecyclerView.setBackground(MediaHelper.getInstance().getImageFromAssets(getContext(), background));
        songsRecyclerView.setHasFixedSize(true);
        songsRecyclerView.setItemViewCacheSize(20);
        songsRecyclerView.setDrawingCacheEnabled(true);
        songsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        new GetFavourite().execute();
        return view;
    }

    // A Favourite that is no longer shown has no context to reload with.
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Reads into a new list, so the adapter's list changes only on the main thread.
    private ArrayList<SongDetail> retrieve() {
        DBOperations db = new DBOperations(getContext());
        db.openDB();
        ArrayList<SongDetail> favourites = new ArrayList<>();
        // Columns are looked up by name, so this depends on the favourites table having song_id,
        // album_id, artist, title, path and display_name.
        Cursor cursor = db.getFavourites();

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("song_id"));
            String album_id = cursor.getString(cursor.getColumnIndex("album_id"));
            String artist = cursor.getString(cursor.getColumnIndex("artist"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String data = cursor.getString(cursor.getColumnIndex("path"));
            String display_name = cursor.getString(cursor.getColumnIndex("display_name"));
            // Duration is not read from the table; it is measured from the file at path and turned
            // into a string.
            String duration = String.valueOf(mediaHelper.getFileLength(data, getContext()));
            // Integer.parseInt throws NumberFormatException if song_id or album_id is null or not
            // numeric.
            SongDetail s = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id), artist, title, data, display_name, duration);
            favourites.add(s);
        }
        // The cursor is closed before the database it came from.
        cursor.close();
        db.close();
        return favourites;
    }

    /**
     * Each call starts a separate load; when loads overlap, the one that finishes last decides
     * songsList.
     */
    public void notifyAdapter() {
        new GetFavourite().execute();
    }

    @Override
    public void onIconClicked(int position, View v, SongsHolder holder, SongDetail songs) {

    }

    @Override
    public void onIconImportantClicked(int position) {

    }

    @Override
    public void onMessageRowClicked(int position) {
        SongDetail mDetail = songsList.get(position);
        // Duration is the string form of the measured length, so Long.parseLong reads it back for
        // the log line.
        Log.d(TAG, IndiMusicUtility.getAudioDuration(Long.parseLong(songsList.get(position).getDuration())) + "  " + songsList.get(position).getDuration());
        ((MainActivity) getContext()).loadSongsDetails(mDetail);
        // The whole favourites list is saved before MainActivity.retrieve is called.
        MusicPreferance.saveSongDetails(getContext(), songsList);
        ((MainActivity) getContext()).retrieve();
        if (mDetail != null) {
            // Tapping the song that is playing and not paused pauses it; otherwise the playlist is
            // set to the favourites with the tapped song. Unlike AllSongs, no recent play is
            // recorded.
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

    private class GetFavourite extends AsyncTask<Void, Void, ArrayList<SongDetail>> {

        @Override
        protected ArrayList<SongDetail> doInBackground(Void... params) {
            return retrieve();
        }

        @Override
        protected void onPostExecute(ArrayList<SongDetail> favourites) {
            // The list is replaced on the main thread, just before the adapter is told to redraw.
            songsList.clear();
            songsList.addAll(favourites);
            adapter.notifyDataSetChanged();
            // The adapter is attached only when favourites exist. Otherwise a toast is shown
            // instead, and an attached adapter shows no rows.
            if (songsList.size() > 0) {
                songsRecyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Subscribe
    public void onEvent(Notifyadapter event) {
        notifyAdapter();
    }
}
