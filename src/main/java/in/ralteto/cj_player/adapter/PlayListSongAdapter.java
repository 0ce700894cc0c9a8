/*
 * Shows a playlist's songs in song_item rows: the name without its file extension, the duration
 * and artist, and album art fetched through MediaHelper, with a placeholder in a second image view
 * when there is none. Row taps and more-icon taps go to a SongsAdapter.AdapterListner. Icon taps
 * also pass the icon view, the bound holder and the song itself.
 */
package in.ralteto.cj_player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.helper.IndiMusicUtility;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.model.SongDetail;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class PlayListSongAdapter extends RecyclerView.Adapter<SongsHolder> implements Constants {
    private ArrayList<SongDetail> songs;
    private Context context;
    private SongsAdapter.AdapterListner listener;
    private MediaHelper mediaHelper;

    public PlayListSongAdapter(ArrayList<SongDetail> songs, Context context, SongsAdapter.AdapterListner listener) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        mediaHelper = new MediaHelper();
    }

    @Override
    public SongsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_item, null);
        SongsHolder holder = new SongsHolder(v);

        // The null-root inflation discards the layout's params, so these set full width and
        // natural height explicitly.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);

        return holder;
    }

    @Override
    public void onBindViewHolder(final SongsHolder holder, final int position) {
        final SongDetail songDetail = songs.get(position);

        //Used the substring method to remove the file extension in the filename for display
        String displayName = songs.get(position).getDisplay_name();
        // The final dot decides the cut: "live.take2.mp3" shows as "live.take2", and a name
        // without a dot stays unchanged.
        int extensionIndex = displayName.lastIndexOf('.');
        String name = extensionIndex >= 0 ? displayName.substring(0, extensionIndex) : displayName;

        holder.nameTxt.setText(name);

        String audioDuration = "";

        try {
            // A duration that does not parse as a long leaves audioDuration empty, so the row
            // shows just the artist.
            audioDuration = IndiMusicUtility.getAudioDuration(Long.parseLong(songDetail.getDuration()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        holder.durationTxt.setText((audioDuration.isEmpty() ? "" : audioDuration + " | ") + songDetail.getArtist());

        // A null bitmap means the album has no art, which selects the placeholder branch.
        Bitmap bitmap = mediaHelper.getArtistImage(String.valueOf(songDetail.getAlbum_id()), context);

        // With art, the line view is hidden; without it, the art view is hidden and the line view
        // gets the placeholder. Holders are recycled, so both branches set both visibilities.
        if (bitmap != null) {

            holder.art.setVisibility(View.VISIBLE);
            holder.art_line.setVisibility(View.GONE);
            holder.art.setImageBitmap(mediaHelper.getArtistImage(String.valueOf(songDetail.getAlbum_id()), context));

        } else {

            holder.art.setVisibility(View.GONE);
            holder.art_line.setVisibility(View.VISIBLE);
            holder.art_line.setImageResource(R.drawable.ic_invalid_music);
            // The placeholder background is set only here; the art branch hides art_line, so any
            // background left on it is not visible.
            holder.art_line.setBackgroundResource(R.drawable.ic_color_preview);
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMessageRowClicked(position);
            }
        });

        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the SongDetail directly, so the host does not depend on the position
                // still matching its list.
                listener.onIconClicked(position, v, holder, songDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Callbacks a host can implement; onIconClicked here takes the view and a song list.
     */
    public interface AdapterListner {
        void onRowLongClicked(int position);

        void onIconClicked(int position, View v, ArrayList<SongDetail> songDetail);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(int position);
    }
}
