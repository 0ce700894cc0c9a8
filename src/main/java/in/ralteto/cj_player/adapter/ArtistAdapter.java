/*
 * Shows artists in a grid of artist_grid_item tiles, one per ArtistDetail, with art decoded from
 * the path ArtistImage gives for the artist name. The subtitle is the album count, except for the
 * "<unknown>" artist, which shows its track count. A tap records the artist key, the "artist" song
 * type and a text form of the tile's bitmap in MusicPreferance. It then replaces the MainActivity
 * fragment container's content with an ArtistAlbumFragment built from the bitmap decoded at bind
 * time.
 */
package in.ralteto.cj_player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.fragment.ArtistAlbumFragment;
import in.ralteto.cj_player.helper.ArtistImage;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.ArtistDetail;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistViewHolder> implements Constants {
    private ArrayList<ArtistDetail> artist;
    private Context context;
    private AdapterListner listener;
    private MediaHelper mediaHelper;
    private ArtistImage artistImage;
    /**
     * Holds the bitmap read from the most recently tapped tile. As a field it keeps its value
     * between taps, across rows.
     */
    private Bitmap bit;

    public ArtistAdapter(ArrayList<ArtistDetail> artist, Context context, AdapterListner listener) {
        this.artist = artist;
        this.context = context;
        this.listener = listener;
        mediaHelper = new MediaHelper();
        artistImage = new ArtistImage();
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_grid_item, null);
        ArtistViewHolder holder = new ArtistViewHolder(v);
        return holder;
    }

    /**
     * Callback to bind artist items
     */
    @Override
    public void onBindViewHolder(final ArtistViewHolder holder, final int position) {
        final ArtistDetail artistDetail = artist.get(position);
        // decodeFile yields null when no decodable file exists at the artist's art path, and that
        // null selects the placeholder below.
        final Bitmap bitmap = BitmapFactory.decodeFile(artistImage.getArtistArtPath(context, artistDetail.artist_name));

        if (bitmap != null)
            holder.art.setImageBitmap(bitmap);
        else
            holder.art.setImageResource(R.drawable.ic_music_special);

        holder.nameTxt.setText(artistDetail.getArtist_name());

        // Only the exact name "<unknown>" shows a track count followed by the songs string; every
        // other artist shows its album number followed by the albums string.
        if (artistDetail.getArtist_name().equals("<unknown>"))
            holder.durationTxt.setText(artistDetail.getTrack_count() + "  " + context.getString(R.string.songs));
        else
            holder.durationTxt.setText(artistDetail.getAlbum_number() + "  " + context.getString(R.string.albums));

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity myActivity = (MainActivity) context;

                try {
                    // Reads whatever drawable the tile shows now. If it is not a BitmapDrawable
                    // the cast throws, the trace is printed, and bit keeps its earlier value,
                    // which is null if no tap has set it yet.
                    bit = ((BitmapDrawable) holder.art.getDrawable()).getBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MusicPreferance.savePassValue(context, artistDetail.artist_key);
                MusicPreferance.saveSongType(context, "artist");
                // String.valueOf on a Bitmap gives its object description, not pixel data; when
                // bit is null the stored text is "null".
                MusicPreferance.saveImageString(context, "" + String.valueOf(bit));

                FragmentManager fragmentManager = myActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Receives the bitmap decoded during binding, which is null for artists without
                // art, rather than the value read into bit.
                ArtistAlbumFragment fragmentlibrary = ArtistAlbumFragment.newInstance(bitmap);
                fragmentTransaction.replace(R.id.fragment, fragmentlibrary);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return artist.size();
    }

    /**
     * Callbacks a host implements for row, icon and message-row events; two of them also receive
     * the adapter's artist list.
     */
    public interface AdapterListner {
        void onRowLongClicked(int position);

        void onIconClicked(int position, View v, ArrayList<ArtistDetail> artist);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(int position, ArrayList<ArtistDetail> artist, ImageView img);
    }
}
