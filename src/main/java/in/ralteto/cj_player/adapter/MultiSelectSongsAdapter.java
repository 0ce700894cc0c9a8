/*
 * Lists songs so the user can pick several for a playlist whose id comes from MusicPreferance.
 * Each row shows the name without extension, duration and artist, and album art. Songs already in
 * that playlist get a check icon in place of the art, and songs contained in adp_selected_Songs
 * get a blue background. Row taps only report the position to the listener; the adapter never
 * changes the selection list, which it shares by reference with the caller.
 */
package in.ralteto.cj_player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.database.DBHandler;
import in.ralteto.cj_player.helper.IndiMusicUtility;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.SongDetail;

import java.util.ArrayList;

public class MultiSelectSongsAdapter extends RecyclerView.Adapter<MultiSelectSongsHolder> {
    /**
     * Read once in the constructor, so a playlist id saved later is not seen by this instance.
     */
    public int playlist_id;
    public ArrayList<SongDetail> adp_songs = new ArrayList<>();
    /**
     * The constructor replaces these initial lists with the caller's own list objects.
     */
    public ArrayList<SongDetail> adp_selected_Songs = new ArrayList<>();
    private Context context;
    private AdapterListner listener;
    private MediaHelper mediaHelper;

    public MultiSelectSongsAdapter(ArrayList<SongDetail> songs, ArrayList<SongDetail> selected_songs, Context context, AdapterListner listener) {
        this.adp_selected_Songs = selected_songs;
        this.adp_songs = songs;
        this.context = context;
        this.listener = listener;
        mediaHelper = new MediaHelper();

        // Get id of selected playlist from music preference
        playlist_id = Integer.parseInt(MusicPreferance.getPlayListId(context));
    }

    @Override
    public MultiSelectSongsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_item_selected, null);
        MultiSelectSongsHolder holder = new MultiSelectSongsHolder(v);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);

        return holder;
    }

    @Override
    public void onBindViewHolder(MultiSelectSongsHolder holder, final int position) {
        SongDetail songDetail = adp_songs.get(position);

        // Used the substring method to remove the file extension in the filename for display
        String displayName = adp_songs.get(position).getDisplay_name();
        int extensionIndex = displayName.lastIndexOf('.');
        String name = extensionIndex >= 0 ? displayName.substring(0, extensionIndex) : displayName;
        holder.nameTxt.setText(name);

        String audioDuration = "";

        try {
            // If the duration text fails to parse, audioDuration stays empty and the row shows
            // only the artist. Otherwise it shows the formatted duration, " | ", then the artist.
            audioDuration = IndiMusicUtility.getAudioDuration(Long.parseLong(songDetail.getDuration()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        holder.durationTxt.setText((audioDuration.isEmpty() ? "" : audioDuration + " | ") + songDetail.getArtist());

        Bitmap bitmap = mediaHelper.getArtistImage(String.valueOf(songDetail.getAlbum_id()), context);
        if (bitmap != null) {
            holder.art.setImageBitmap(mediaHelper.getArtistImage(String.valueOf(songDetail.getAlbum_id()), context));
            // Resource 0 clears the background, removing a placeholder background a recycled
            // holder may still carry.
            holder.art.setBackgroundResource(0);
        } else {
            holder.art.setImageResource(R.drawable.ic_invalid_music);
            holder.art.setBackgroundResource(R.drawable.ic_color_preview);
        }

        // Callback when songs on row are clicked
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(position);
            }
        });

        // Get database instance
        DBHandler db = DBHandler.getInstance();

        // Check if song exist in playlist
        if (!db.checkSongExistInPlaylist(context, playlist_id, adp_songs.get(position).getId()).equals("")) {
            // Set check icon if song exist
            holder.art.setImageResource(R.drawable.ic_checked);
        }

        // Highlight selected songs
        if (adp_selected_Songs.contains(adp_songs.get(position)))
            holder.parent.setBackgroundColor(ContextCompat.getColor(context, R.color.md_blue_200));
        else
            holder.parent.setBackgroundColor(ContextCompat.getColor(context, R.color.md_white_1000));
    }

    @Override
    public int getItemCount() {
        return adp_songs.size();
    }

    /**
     * The single callback receives the tapped row's position as captured at bind time.
     */
    public interface AdapterListner {
        void onRowClicked(int position);
    }
}
