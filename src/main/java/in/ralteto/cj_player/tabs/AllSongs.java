/*
 * Lists every song on the device in a vertical list tab and acts on a tapped row. onCreateView
 * sets up the recycler with the saved background and a SongsAdapter that reports clicks back here,
 * then GetAllSongs fills songsList from PhoneMediaControl.fetchAllSongs off the main thread and
 * attaches the adapter once back on it. A row tap passes the song and the whole list to
 * MainActivity, saved preferences, MediaController and the recent-plays database.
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
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MediaController;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class AllSongs extends Fragment implements Constants, SongsAdapter.AdapterListner {
    static final String TAG = "AllSongs";
    private RecyclerView songsRecyclerView;
    private Cursor cursor;
    private SongsAdapter adapter;
    private Intent playIntent;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<SongDetail> songsList = new ArrayList<>();
    public boolean musicBound = false;

    public static AllSongs newInstance() {
        return new AllSongs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        songsRecyclerView = view.findViewById(R.id.recyclerView);
        String background = MusicPreferance.getBackgroundImage(getContext());
        songsRecyclerView.setBackground(MediaHelper.getInstance().getImageFromAssets(getContext(), background));
        linearLayoutManager = new LinearLayoutManager(getContext());
        songsRecyclerView.setLayoutManager(linearLayoutManager);
        songsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        songsRecyclerView.setHasFixedSize(true);
        songsRecyclerView.setItemViewCacheSize(40);
        songsRecyclerView.setDrawingCacheEnabled(true);
        songsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        adapter = new SongsAdapter(songsList, getContext(), this);
        new GetAllSongs().execute();
        return view;
    }

    /**
     * Columns are read by position (0 id, 1 artist, 2 title, 3 path, 4 display name, 5 duration, 6
     * album id); clearing first keeps a reload from duplicating rows.
     */
    private void retrieve() {
        songsList.clear();
        PhoneMediaControl phoneMediaControl = new PhoneMediaControl();
        cursor = phoneMediaControl.fetchAllSongs(getContext());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String artist = cursor.getString(1);
                String title = cursor.getString(2);
                String data = cursor.getString(3);
                String display_name = cursor.getString(4);
                String duration = cursor.getString(5);
                String album_id = cursor.getString(6);
                // Integer.parseInt throws NumberFormatException if the id or album id column is
                // null or not numeric.
                SongDetail s = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id), artist, title, data, display_name, duration);
                // Logs each song's album id at debug level.
                Log.d(TAG, album_id);
                songsList.add(s);
            }
            cursor.close();
        }
    }

    @Override
    public void onIconClicked(int position, View v, SongsHolder holder, SongDetail songDetail) {
    }

    @Override
    public void onIconImportantClicked(int position) {

    }

    @Override
    public void onMessageRowClicked(int position) {
        // position indexes songsList directly, so it must match the adapter's row order; an
        // out-of-range position throws IndexOutOfBoundsException.
        SongDetail mDetail = songsList.get(position);
        ((MainActivity) getActivity()).loadSongsDetails(mDetail);
        // The whole visible list is saved, not only the tapped song, before MainActivity.retrieve
        // is called.
        MusicPreferance.saveSongDetails(getContext(), songsList);
        ((MainActivity) getContext()).retrieve();
        if (mDetail != null) {
            // Tapping the song that is playing and not paused pauses it; every other case, a
            // paused current song included, sets the playlist to songsList with the tapped song,
            // load type All and -1.
            if (MediaController.getInstance().isPlayingAudio(mDetail) && !MediaController.getInstance().isAudioPaused()) {
                MediaController.getInstance().pauseAudio(mDetail);
            } else {
                MediaController.getInstance().setPlaylist(songsList, mDetail, PhoneMediaControl.SonLoadFor.All.ordinal(), -1);
            }
        }
        // Each tap is recorded as recently played, including one that paused the song, with both
        // progress values stored as strings.
        DBOperations db = new DBOperations(getContext());
        db.openDB();
        db.saveMostRecentlyPlayed(mDetail.getId(),mDetail.getAlbum_id(),mDetail.getArtist(),mDetail.getTitle(),mDetail.getDisplay_name(),mDetail.getDuration(),mDetail.getPath(),String.valueOf(mDetail.audioProgress),String.valueOf(mDetail.audioProgressSec));
        db.close();
    }

    @Override
    public void onRowLongClicked(int position) {

    }

    private class GetAllSongs extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            retrieve();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // No notifyDataSetChanged is needed here since the adapter is first attached after
            // songsList is already full.
            if (songsList.size() >= 1) {
                songsRecyclerView.setAdapter(adapter);
                songsRecyclerView.setOnFlingListener(null);
            } else {
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found, Toast.LENGTH_LONG).show();
            }
        }
    }


}
