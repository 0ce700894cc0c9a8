/*
 * Binds songs to large cards (list_item_card_big), using the file name without its extension as
 * the title and album art loaded through MediaHelper by album id. When there is no art, a second
 * image view shows a placeholder instead. Tapping a card reports its position to a
 * SongsAdapter.AdapterListner, which resolves the song from its own list.
 */
package in.ralteto.cj_player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.model.SongDetail;

import java.util.ArrayList;

public class CarouselAdapter extends RecyclerView.Adapter<CarouselHolder> {
    private ArrayList<SongDetail> songs;
    private Context context, c;
    private SongsAdapter.AdapterListner listener;
    private MediaHelper mediaHelper;

    public CarouselAdapter(ArrayList<SongDetail> songs, Context context, SongsAdapter.AdapterListner listener) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        mediaHelper = new MediaHelper();
    }

    @Override
    public CarouselHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_big, null);
        CarouselHolder holder = new CarouselHolder(v);

        // The null-root inflation loses the XML layout params, so these make each card span the
        // RecyclerView's width at its natural height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);

        return holder;
    }

    @Override
    public void onBindViewHolder(CarouselHolder holder, final int position) {
        final SongDetail songDetail = songs.get(position);

        //Used the substring method to remove the file extension in the filename for display
        String displayName = songs.get(position).getDisplay_name();
        // lastIndexOf picks the final dot, so "track.01.mp3" becomes "track.01". A name with no
        // dot is kept whole, and ".mp3" alone becomes an empty title.
        int extensionIndex = displayName.lastIndexOf('.');
        String name = extensionIndex >= 0 ? displayName.substring(0, extensionIndex) : displayName;

        holder.nameTxt.setText(name);

        // The album id is passed as text, so id 7 becomes "7"; a null result means the album has
        // no art.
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
            holder.art_line.setImageResource(R.drawable.ic_music_special);
        }

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this holder was last bound.
                listener.onMessageRowClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so an id follows the slot, not the song, when the list
        // changes.
        return position;
    }

    public interface AdapterListner {
        void onRowLongClicked(int position);

        void onIconClicked(int position);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(int position);
    }
}
