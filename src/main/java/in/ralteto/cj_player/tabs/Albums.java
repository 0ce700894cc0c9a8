/*
 * Shows the device's albums in a two-column grid tab. onCreateView inflates the shared recycler
 * layout, and setupView builds the adapter over albumDetails, applies the saved background image,
 * then starts GetAllAlbums. That task fills albumDetails from PhoneMediaControl's album cursor on
 * a background thread and, back on the main thread, either attaches the adapter or shows a toast
 * when nothing was found.
 */
package in.ralteto.cj_player.tabs;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.adapter.AlbumsAdapter;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.AlbumDetails;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class Albums extends Fragment implements Constants {

    private static final String TAG = "ChildFragmentAlbums";

    private static Context context;

    private ArrayList<AlbumDetails> albumDetails = new ArrayList<>();

    private AlbumsAdapter adapter;

    private RecyclerView recyclerView;

    private Cursor cursor;

    public static Albums newInstance() {
        return new Albums();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View v) {
        recyclerView = v.findViewById(R.id.recyclerView);
        adapter = new AlbumsAdapter(albumDetails, getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        String background = MusicPreferance.getBackgroundImage(getContext());
        recyclerView.setBackground(MediaHelper.getInstance().getImageFromAssets(getContext(), background));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        new GetAllAlbums().execute();
    }

    /**
     * Columns are read by position (0 id, 1 album name, 2 artist, 3 art path, 4 song count), so
     * the cursor from getAlbums must keep that order; clearing first keeps a second load from
     * duplicating rows.
     */
    private void fetchAlbums() {
        albumDetails.clear();
        PhoneMediaControl phoneMediaControl = new PhoneMediaControl();
        cursor = phoneMediaControl.getAlbums(getContext());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String album_id = cursor.getString(0);
                String album = cursor.getString(1);
                String album_artist = cursor.getString(2);
                String album_art = cursor.getString(3);
                String song_count = cursor.getString(4);
                // Integer.valueOf throws NumberFormatException if the id column is null or not
                // numeric.
                AlbumDetails a = new AlbumDetails(Integer.valueOf(album_id), album, album_artist, album_art,song_count);
                albumDetails.add(a);
            }
            // Closed only when a cursor was returned; a null cursor leaves the list empty and
            // leads to the toast.
            cursor.close();
        }
    }

    private class GetAllAlbums extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchAlbums();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The adapter is attached only after loading, so the grid stays blank until the task
            // ends, and with zero albums no adapter is ever set.
            if (albumDetails.size() >= 1) {
                recyclerView.setAdapter(adapter);
                // Clears any fling listener already set on the view.
                recyclerView.setOnFlingListener(null);
                adapter.notifyDataSetChanged();
            } else {
                // The toast uses the application-wide context rather than the fragment's, and
                // reuses the no-songs message.
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
