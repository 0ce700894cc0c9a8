/*
 * Lets the user pick device songs to add to the current playlist. GetAllSongs loads every song on
 * a background thread into songDetails, then attaches MultiSelectSongsAdapter, which holds that
 * list and the selection list. The first tap on a song not yet in the playlist starts an action
 * mode, and later taps toggle selection through multi_select. The add button runs SaveToDatabase.
 * It writes each selected song into the playlist whose id MusicPreferance stores, then returns to
 * MainActivity with MyMusicDetails saved as the destination.
 */
package in.ralteto.cj_player.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.adapter.MultiSelectSongsAdapter;
import in.ralteto.cj_player.database.DBHandler;
import in.ralteto.cj_player.database.DBOperations;
import in.ralteto.cj_player.helper.PhoneMediaControl;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.uielements.UiManager;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class AddSongs extends AppCompatActivity implements MultiSelectSongsAdapter.AdapterListner, Constants {

    private static String TAG = "AddSongs";
    private RecyclerView recyclerView;
    MultiSelectSongsAdapter adapter;
    private Toolbar toolbar;
    private FloatingActionButton fab;
    private ActionMode mActionMode;
    private Menu context_menu;
    boolean isMultiSelect = false;
    private Cursor cursor;
    /**
     * Full song list, filled by retrieveAllSongs off the main thread and read by the adapter once
     * it is attached.
     */
    ArrayList<SongDetail> songDetails = new ArrayList<>();
    /**
     * Songs chosen in the current action mode; a new empty list replaces it each time a selection
     * starts or the action mode ends.
     */
    ArrayList<SongDetail> songDetails_multiselect_list = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_songs);

        recyclerView = findViewById(R.id.recycler);
        fab = findViewById(R.id.add);
        linearLayoutManager = new LinearLayoutManager(AddSongs.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets both lists here but is only attached in GetAllSongs.onPostExecute,
        // after loading finishes.
        adapter = new MultiSelectSongsAdapter(songDetails,songDetails_multiselect_list,this,this);
        fab.setBackgroundTintList(ColorStateList.valueOf(UiManager.getWidgetColor(this)));

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the destination before starting MainActivity tells it which screen to
                // show; the save path in SaveToDatabase does the same.
                MusicPreferance.saveDestinationFragment(AddSongs.this, "MyMusicDetails");
                startActivity(new Intent(AddSongs.this, MainActivity.class));
            }
        });



        new GetAllSongs().execute();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SaveToDatabase().execute();
            }
        });

    }

    /**
     * Columns are read by position, so indices 0 to 6 must match the cursor's order: id, artist,
     * title, path, display name, duration, album id.
     */
    private void retrieveAllSongs() {
        PhoneMediaControl phoneMediaControl = new PhoneMediaControl();
        cursor = phoneMediaControl.fetchAllSongs(this);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String artist = cursor.getString(1);
                String title = cursor.getString(2);
                String data = cursor.getString(3);
                String display_name = cursor.getString(4);
                String duration = cursor.getString(5);
                String album_id = cursor.getString(6);
                // Integer.parseInt throws NumberFormatException if the id or album id is null or
                // not numeric, which ends the whole load.
                SongDetail s = new SongDetail(Integer.parseInt(id), Integer.parseInt(album_id),
                        artist, title, data, display_name, duration);
                Log.d(TAG,album_id);
                songDetails.add(s);
            }
            cursor.close();
        }

    }




    /**
     * Toggles the song at position in or out of the selection, so a second tap on the same row
     * removes it; nothing happens while no action mode is active.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (songDetails_multiselect_list.contains(songDetails.get(position)))
                songDetails_multiselect_list.remove(songDetails.get(position));
            else
                songDetails_multiselect_list.add(songDetails.get(position));

            // The action mode title shows the selection count: selecting two songs shows "2", and
            // removing the last one clears it.
            if (songDetails_multiselect_list.size() > 0)
                mActionMode.setTitle("" + songDetails_multiselect_list.size());
            else
                mActionMode.setTitle("");

            refreshAdapter();

        }
    }

    /**
     * Points the adapter back at the current lists, which matters after onDestroyActionMode swaps
     * in a new selection list, then redraws every row.
     */
    public void refreshAdapter() {
        adapter.adp_selected_Songs = songDetails_multiselect_list;
        adapter.adp_songs = songDetails;
        adapter.notifyDataSetChanged();
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.menu_multiselect, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:

                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
            isMultiSelect = false;

            // The next selection starts empty; refreshAdapter hands this new list to the adapter
            // so every row redraws unselected.
            songDetails_multiselect_list = new ArrayList<>();
            refreshAdapter();
        }
    };


    @Override
    public void onRowClicked(int position) {

        // The playlist id is stored as a string; parseInt throws NumberFormatException if it is
        // not numeric.
        int playlist_id = Integer.parseInt(MusicPreferance.getPlayListId(AddSongs.this));
        String status=DBHandler.getInstance().checkSongExistInPlaylist(AddSongs.this,playlist_id, songDetails.get(position).getId());
       // An empty status means the song is not yet in the playlist; any other value blocks
       // selecting it and shows the snackbar instead.
       if(status.equals(""))
       {
           //allow to add
           if (isMultiSelect)
               multi_select(position);
           else {
               // First selection: start a fresh empty selection and the action mode, then select
               // the tapped row.
               songDetails_multiselect_list = new ArrayList<>();
               isMultiSelect = true;

               if (mActionMode == null) {
                   mActionMode = startActionMode(mActionModeCallback);
               }
               multi_select(position);
           }
       }else{
           Snackbar.make(recyclerView,"Songs with checked icon are already in your playlist!",Snackbar.LENGTH_SHORT).show();
       }





    }

    private class SaveToDatabase extends AsyncTask<Void,Void,Void>{


        @Override
        protected void onPreExecute() {
            Snackbar.make(recyclerView,"Please wait...",Snackbar.LENGTH_INDEFINITE).show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Walks the selection from last to first; each song gets its own open, insert and
            // close on the database, and the playlist id is read again every time.
            for(int i=songDetails_multiselect_list.size()-1;i>=0;i--){
                SongDetail songDetail=songDetails_multiselect_list.get(i);
                int playlist=Integer.parseInt(MusicPreferance.getPlayListId(AddSongs.this));
                DBOperations db=new DBOperations(AddSongs.this);
                db.openDB();
                // Audio progress values are passed to the database as strings.
                db.addSongToPlayList(playlist,songDetail.getId(),songDetail.getAlbum_id(),songDetail.getArtist(),
                        songDetail.getTitle(),songDetail.getDisplay_name(),songDetail.getDuration(),songDetail.getPath(),
                        String.valueOf(songDetail.audioProgress),String.valueOf(songDetail.audioProgressSec));
                db.close();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after every insert is done, then returns to MainActivity on
            // the MyMusicDetails destination.
            MusicPreferance.saveDestinationFragment(AddSongs.this, "MyMusicDetails");
            startActivity(new Intent(AddSongs.this, MainActivity.class));

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    private class GetAllSongs extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {
            retrieveAllSongs();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The adapter is attached only when at least one song loaded; otherwise a toast
            // reports none found and the list stays empty.
            if (songDetails.size()>=1){
                recyclerView.setAdapter(adapter);
                // Clears any fling listener on the RecyclerView once the adapter is in place.
                recyclerView.setOnFlingListener(null);
            }else Toast.makeText(AddSongs.this, "No songs found!", Toast.LENGTH_SHORT).show();

        }
    }

}
