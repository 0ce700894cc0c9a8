/*
 * Shows a list of SongDetail rows in a RecyclerView and turns taps into app actions.
 * onCreateViewHolder inflates song_item into a SongsHolder, and onBindViewHolder fills its name,
 * duration-and-artist line and art, then wires two clicks: the row goes to the AdapterListner, and
 * the more icon opens a popup menu. The menu actions store values through MusicPreferance and
 * replace the R.id.fragment container of the hosting MainActivity with an ArtistAlbumFragment, so
 * the context given to the constructor must be that activity.
 */
package in.ralteto.cj_player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.fragment.ArtistAlbumFragment;
import in.ralteto.cj_player.helper.IndiMusicUtility;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class SongsAdapter extends RecyclerView.Adapter<SongsHolder> implements Constants {
    /**
     * Kept by reference, so getItemCount and binding read the caller's list as it is at that
     * moment.
     */
    private ArrayList<SongDetail> songs;
    private Context context;
    private AdapterListner listener;
    private MediaHelper mediaHelper;
    /**
     * Set only when the artist menu item is picked, to carry the tapped row's art into the new
     * fragment; null when the row has no bitmap art.
     */
    private Bitmap bitmap;

    public SongsAdapter(ArrayList<SongDetail> songs, Context context, AdapterListner listener) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        mediaHelper = new MediaHelper();
    }

    @Override
    public SongsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent leaves the row without layout params, so they are set below to
        // full width and content height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_item, null);
        SongsHolder holder = new SongsHolder(v);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);

        return holder;
    }

    @Override
    public void onBindViewHolder(final SongsHolder holder, final int position) {
        final SongDetail songDetail = songs.get(position);
        String displayName = songs.get(position).getDisplay_name();
        // strip the file extension, if there is one
        int extensionIndex = displayName.lastIndexOf('.');
        // For example "Track 01.mp3" becomes "Track 01", "a.b.mp3" becomes "a.b", and a name with
        // no dot is shown whole.
        String name = extensionIndex >= 0 ? displayName.substring(0, extensionIndex) : displayName;
        holder.nameTxt.setText(name);
        String audioDuration = "";
        // A duration that does not parse as a long leaves audioDuration empty, and the line below
        // then shows only the artist with no " | " separator.
        try {
            audioDuration = IndiMusicUtility.getAudioDuration(Long.parseLong(songDetail.getDuration()));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.durationTxt.setText((audioDuration.isEmpty() ? "" : audioDuration + " | ") + songDetail.getArtist());

        // The album id is used for the lookup; a non-null image shows in art and hides art_line,
        // otherwise art_line shows the placeholder icon on its colour background.
        if (mediaHelper.getArtistImage(String.valueOf(songDetail.getAlbum_id()), context) != null) {
            holder.art.setVisibility(View.VISIBLE);
            holder.art.setImageBitmap(mediaHelper.getArtistImage(String.valueOf(songDetail.getAlbum_id()), context));
            holder.art_line.setVisibility(View.GONE);
        } else {
            holder.art.setVisibility(View.GONE);
            holder.art_line.setVisibility(View.VISIBLE);
            holder.art_line.setImageResource(R.drawable.ic_invalid_music);
            holder.art_line.setBackgroundResource(R.drawable.ic_color_preview);
        }

        // The position is the one captured at bind time, not read again at click time.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMessageRowClicked(position);
            }
        });

        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the adapter was built with any other context.
                MainActivity myActivity = (MainActivity) context;
                final FragmentManager fragmentManager = myActivity.getSupportFragmentManager();

                try {
                    PopupMenu popup = new PopupMenu(context, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.list_item_option, popup.getMenu());
                    popup.show();

                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.playnext:
                                    // Stores the row's adapter position as text, not the song id.
                                    MusicPreferance.setPlayNext(context, String.valueOf(position));
                                    break;
                                case R.id.gotoartis:
                                    try {
                                        // When art holds no BitmapDrawable, the cast or the null
                                        // drawable throws, and the fragment is created with a null
                                        // bitmap.
                                        bitmap = ((BitmapDrawable) holder.art.getDrawable()).getBitmap();
                                    } catch (Exception e) {
                                        bitmap = null;
                                    }
                                    // The artist id is looked up from the song id and stored, with
                                    // the type "artist", in MusicPreferance; only the bitmap goes
                                    // through newInstance.
                                    MusicPreferance.savePassValue(context, mediaHelper.getArtistId(context, String.valueOf(songDetail.getId())));
                                    MusicPreferance.saveSongType(context, "artist");
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    ArtistAlbumFragment fragmentlibrary = ArtistAlbumFragment.newInstance(bitmap);
                                    fragmentTransaction.replace(R.id.fragment, fragmentlibrary);
                                    fragmentTransaction.commit();
                                    break;
                                case R.id.gotoalbum:
                                    // The album branch stores the album id and its art instead and
                                    // builds the fragment with no bitmap.
                                    MusicPreferance.savePassValue(context, String.valueOf(songDetail.getAlbum_id()));
                                    MusicPreferance.saveAlbumArt(context, mediaHelper.getAlbumArt(context, String.valueOf(songDetail.getAlbum_id())));
                                    MusicPreferance.saveSongType(context, "album");
                                    FragmentTransaction fragmentAlbumTransaction = fragmentManager.beginTransaction();
                                    ArtistAlbumFragment fragmentAlbumlibrary = new ArtistAlbumFragment();
                                    fragmentAlbumTransaction.replace(R.id.fragment, fragmentAlbumlibrary);
                                    fragmentAlbumTransaction.commit();
                                    break;
                            }
                            // Reports every item as handled, including ids none of the cases
                            // match.
                            return true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows move.
        return position;
    }

    /**
     * Of its four methods only onMessageRowClicked is called in this adapter.
     */
    public interface AdapterListner {
        void onIconClicked(int position, View v, SongsHolder holder, SongDetail song);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(int position);

        void onRowLongClicked(int position);
    }
}
