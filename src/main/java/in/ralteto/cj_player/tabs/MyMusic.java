/*
 * Shows a music tab with two fixed entries ("most" and "recent") above a list of saved playlists.
 * The list is read from the database on a background task and copied into a list that the adapter
 * shares. Tapping an entry or a playlist row stores a choice through MusicPreferance, then swaps
 * MyMusicDetails into the R.id.fragment container. The add-playlist dialog saves a name through
 * DBHandler and reloads the list, and each row's popup menu can delete that playlist. The adapter
 * calls back into this fragment through its listener methods.
 */
package in.ralteto.cj_player.tabs;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.adapter.PlayListAdpter;
import in.ralteto.cj_player.database.DBHandler;
import in.ralteto.cj_player.database.DBOperations;
import in.ralteto.cj_player.fragment.MyMusicDetails;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.PlayList;
import in.ralteto.cj_player.uielements.UiManager;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

/**
 * The adapter reports row and icon taps back through the AdapterListner methods below.
 */
public class MyMusic extends Fragment implements Constants,PlayListAdpter.AdapterListner {
    private static final String TAG = "ChildFragmentMostPlay";
    private NestedScrollView nestedScrollView;
    private RelativeLayout most;
    private Cursor cursor;
    private RelativeLayout recent;
    private LinearLayout linearLayout;
    private RecyclerView playlistView;
    private PlayListAdpter adapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place, on
     * the main thread, and never replaced.
     */
    private ArrayList<PlayList> playList = new ArrayList<>();

    public static MyMusic newInstance() {
        return new MyMusic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_mymusic, container, false);
        most = v.findViewById(R.id.most);
        nestedScrollView = v.findViewById(R.id.nestedScroll);
        recent = v.findViewById(R.id.recent);
        linearLayout = v.findViewById(R.id.add_playlist);

        playlistView = v.findViewById(R.id.playlist_recyclerview);
        // The adapter gets the same list instance that GetAllPlaylist refills, and this fragment
        // as its listener; it must exist before the first load, because onPostExecute uses it.
        adapter = new PlayListAdpter(playList,getContext(),this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        playlistView.setLayoutManager(linearLayoutManager);
        playlistView.setAdapter(adapter);
        // Changes to the adapter's contents do not change the RecyclerView's own size, so it can
        // skip re-measuring itself when rows are added or removed.
        playlistView.setHasFixedSize(true);

        // Up to 20 off-screen rows stay bound, so scrolling back to them needs no rebinding.
        playlistView.setItemViewCacheSize(20);
        playlistView.setDrawingCacheEnabled(true);
        playlistView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The stored background name is turned into an asset drawable by MediaHelper and painted
        // behind the whole scroll view.
        final String background = MusicPreferance.getBackgroundImage(getContext());
        nestedScrollView.setBackground(MediaHelper.getInstance().getImageFromAssets(getContext(), background));
        most.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mode string is written before the transaction, so it is already stored when
                // the new MyMusicDetails starts.
                MusicPreferance.saveMyMusicDetails(getContext(),"most");
                // Without addToBackStack, pressing back does not reverse this replace.
                FragmentTransaction ft= getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment, new MyMusicDetails(),null);
                ft.commit();
            }
        });
        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPreferance.saveMyMusicDetails(getContext(),"recent");
                FragmentTransaction ft= getFragmentManager().beginTransaction();
                ft.replace(R.id.fragment, new MyMusicDetails(),null);
                ft.commit();
            }
        });
       linearLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               final Dialog dialog = new Dialog(getContext());
               dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               // A non-cancelable dialog ignores back presses and outside taps, so it closes only
               // through the buttons or after a successful save.
               dialog.setCancelable(false);
               dialog.setContentView(R.layout.dialog_add_playlist);
               dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

               final EditText name = dialog.findViewById(R.id.txtName);
               Button done = dialog.findViewById(R.id.done);
               Button cancel = dialog.findViewById(R.id.cancel);
               RelativeLayout layout = dialog.findViewById(R.id.relative);
               // Both buttons use the saved tab colour; when none was saved the value is 0, which
               // a ColorDrawable draws as transparent.
               ColorDrawable cd = new ColorDrawable(UiManager.getTabLayoutColor(ApplicationRaltetoPlayer.applicationContext));
               done.setBackground(cd);
               cancel.setBackground(cd);

               done.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // A result above 0 counts as success, and the typed text is passed as is,
                       // even when empty. Both branches reload the list, but on failure the dialog
                       // stays open so the user can try again.
                       if (DBHandler.getInstance().savePlayList(getContext(), name.getText().toString()) > 0) {
                           dialog.cancel();
                           new GetAllPlaylist().execute();
                       } else {
                           Snackbar.make(most, "Failed to save", Snackbar.LENGTH_SHORT).show();
                           new GetAllPlaylist().execute();
                       }
                   }
               });
               cancel.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       dialog.cancel();
                   }
               });


               dialog.show();
           }
       });

        // Each time the view is created, the playlists are loaded again from the database.
        new GetAllPlaylist().execute();
        return v;
    }

    /**
     * Runs on the worker thread of GetAllPlaylist. It opens its own DBOperations and closes both
     * the cursor and the database before returning, so nothing stays open between loads.
     */
    private ArrayList<PlayList> retrieve() {

        DBOperations db = new DBOperations(getContext());
        db.openDB();
        // A new list each load, so that repeated loads do not duplicate rows.
        ArrayList<PlayList> playLists = new ArrayList<>();
        Cursor cursor = db.getPlayList();
        // The cursor starts before its first row, so this loop visits each row once, and an empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("playlist_name"));

            // The id column is read as text and parsed, so a non-numeric value would throw
            // NumberFormatException here.
            PlayList s = new PlayList(Integer.parseInt(id),name);
            playLists.add(s);
        }
        cursor.close();
        db.close();
        return playLists;
    }

    /**
     * doInBackground runs off the main thread, and onPostExecute runs on it, so every change to
     * the shared list and the adapter happens on the main thread.
     */
    private class GetAllPlaylist extends AsyncTask<Void, Void, ArrayList<PlayList>> {
        @Override
        protected ArrayList<PlayList> doInBackground(Void... param) {
            return retrieve();
        }

        @Override
        protected void onPostExecute(ArrayList<PlayList> playLists) {
            playList.clear();
            playList.addAll(playLists);
            adapter.notifyDataSetChanged();

            // With one or more playlists, the adapter is set again, any fling listener is cleared
            // and the list scrolls to the top. With none, a long toast is shown instead.
            if (playList.size() >= 1) {
                playlistView.setAdapter(adapter);
                playlistView.setOnFlingListener(null);
                playlistView.scrollToPosition(0);

            } else {
                Toast.makeText(ApplicationRaltetoPlayer.applicationContext, R.string.no_songs_found, Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onIconClicked(final int position,View view,final ArrayList<PlayList> playList) {
        // If building or showing the popup throws, the exception is printed and swallowed, and no
        // menu appears.
        try {
            PopupMenu popup = new PopupMenu(getContext(), view);
            popup.getMenuInflater().inflate(R.menu.playlist_item_option, popup.getMenu());

            popup.show();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {
                        case R.id.delete:
                            // Only the exact string "true" from deletePlaylist counts as success.
                            // The row is then removed from the passed list, and notifyItemRemoved
                            // updates just that position.
                            if (DBHandler.getInstance().deletePlaylist(getContext(), playList.get(position).getId()).equals("true")) {
                                Toast.makeText(getContext(), "Deleted", Toast.LENGTH_SHORT).show();

                                playList.remove(position);
                                adapter.notifyItemRemoved(position);
                            } else {
                                Toast.makeText(getContext(), "Failed to delete", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            break;
                    }

                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIconImportantClicked(int position) {

    }

    @Override
    public void onMessageRowClicked(int position) {
        // The playlist id is stored as a string, and the mode is set to the empty string, which
        // sets this path apart from the "most" and "recent" ones above.
        MusicPreferance.savePlayListId(getContext(),"" + playList.get(position).getId());
        MusicPreferance.saveMyMusicDetails(getContext(), "");
    FragmentTransaction ft= getFragmentManager().beginTransaction();
    ft.replace(R.id.fragment, new MyMusicDetails(),null);
    ft.commit();
}


    /**
     * Long clicks, like important-icon clicks, are accepted and ignored.
     */
    @Override
    public void onRowLongClicked(int position) {

    }
}
