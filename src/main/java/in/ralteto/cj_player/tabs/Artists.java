/*
 * Shows the device's artists in a two-column grid tab. setupView builds an ArtistAdapter over
 * artistDetails with this fragment as its click listener, applies the saved background, and starts
 * GetAllArtists. That task fills artistDetails from PhoneMediaControl.getArtists off the main
 * thread, then on the main thread attaches the adapter or shows a toast when the list is empty.
 */
package in.ralteto.cj_player.tabs;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.adapter.ArtistAdapter;
import in.ralteto.cj_player.helper.ArtistImage;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.ArtistDetail;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class Artists extends Fragment implements ArtistAdapter.AdapterListner, Constants {

    private static final String TAG = "ChildFragmentArtists";

    private static Context context;

    private ArtistAdapter adapter;

    private RecyclerView recyclerView;
    private Cursor cursor;
    private ArrayList<ArtistDetail> artistDetails = new ArrayList<>();

    private ArtistImage artistImage = new ArtistImage();

    public static Artists newInstance() {
        return new Artists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter keeps a reference to artistDetails, so the later fill is what it displays
        // once notified.
        adapter = new ArtistAdapter(artistDetails, getContext(), this);
        String background = MusicPreferance.getBackgroundImage(getContext());
        recyclerView.setBackground(MediaHelper.getInstance().getImageFromAssets(getContext(), background));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        new GetAllArtists().execute();
    }

    /**
     * Columns are read by position (0 artist key, 1 name, 2 album count, 3 track count) and all
     * kept as strings, so no row can fail to parse; clearing first keeps a second load from
     * duplicating rows.
     */
    private void fetchArtists() {
        artistDetails.clear();
        PhoneMediaControl phoneMediaControl = new PhoneMediaControl();
        cursor = phoneMediaControl.getArtists(getContext());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String artist_key = cursor.getString(0);
                String artist = cursor.getString(1);
                String album_co = cursor.getString(2);
                String track_co = cursor.getString(3);
                ArtistDetail s = new ArtistDetail(artist_key, artist, album_co, track_co);
                artistDetails.add(s);
            }
            // Closed only when a cursor was returned; a null cursor leaves the list empty and
            // leads to the toast.
            cursor.close();
        }
    }

    @Override
    public void onIconClicked(int position, View v, ArrayList<ArtistDetail> artists) {
    }

    @Override
    public void onIconImportantClicked(int position) {

    }

    @Override
    public void onMessageRowClicked(int position, ArrayList<ArtistDetail> artist, ImageView imageView) {
    }

    @Override
    public void onRowLongClicked(int position) {

    }

    private class GetAllArtists extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchArtists();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // With one or more artists the adapter is attached; with zero no adapter is set and
            // only the toast shows.
            if (artistDetails.size() >= 1) {
                recyclerView.setAdapter(adapter);
                // Clears any fling listener already set on the view.
                recyclerView.setOnFlingListener(null);
                // Refreshes the rows from artistDetails, which was filled before the adapter was
                // attached.
                adapter.notifyDataSetChanged();
            } else {
                // Reuses the no-songs message and the application-wide context for the empty case.
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
