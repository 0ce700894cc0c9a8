/*
 * Shows albums in a RecyclerView grid, one artist_grid_item tile per AlbumDetails entry, with the
 * album name, its song count and cover art decoded from the album's art path. Tapping a tile
 * stores the album id, the art path and the "album" song type in MusicPreferance. It also saves
 * the art through ArtistImage under the artist's name, then puts ArtistAlbumFragment in the host's
 * fragment container. The context passed in must be a MainActivity, because the click handler
 * casts it.
 */
package in.ralteto.cj_player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import in.ralteto.cj_player.model.AlbumDetails;
import in.ralteto.cj_player.utils.Constants;

import java.util.ArrayList;

public class AlbumsAdapter extends RecyclerView.Adapter<SongsHolder> implements Constants {
    private ArrayList<AlbumDetails> albums;
    private Context context;
    private MediaHelper mediaHelper;
    private ArtistImage artistImage;

    public AlbumsAdapter(ArrayList<AlbumDetails> albums, Context context) {
        this.albums = albums;
        this.context = context;
        mediaHelper = new MediaHelper();
        artistImage = new ArtistImage();
    }

    @Override
    public SongsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null root, so the layout's root layout attributes are
        // dropped and the layout manager supplies default params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_grid_item, null);
        SongsHolder holder = new SongsHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(SongsHolder holder, final int position) {
        final AlbumDetails albumDetails = albums.get(position);
        holder.art.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // decodeFile returns null when the path is missing or cannot be decoded, and that null
        // selects the placeholder at the end of this method.
        Bitmap bm = BitmapFactory.decodeFile(albumDetails.getAlbum_art());
        holder.nameTxt.setText(albumDetails.getAlbum());
        holder.durationTxt.setText(albumDetails.getNumber_of_songs() + "  " + context.getString(R.string.songs));

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored as text, so album id 42 becomes "42". The "album" type
                // separates it from the "artist" type and artist key that ArtistAdapter writes.
                MusicPreferance.savePassValue(context, String.valueOf(albumDetails.getId()));
                MusicPreferance.saveAlbumArt(context, albumDetails.getAlbum_art());
                MusicPreferance.saveSongType(context, "album");
                artistImage.saveImage(context, albumDetails.getArtist(), albumDetails.getAlbum_art());

                // Throws ClassCastException if the adapter was built with any other Context.
                MainActivity myActivity = (MainActivity) context;
                FragmentManager fragmentManager = myActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ArtistAlbumFragment fragmentlibrary = new ArtistAlbumFragment();
                fragmentTransaction.replace(R.id.fragment, fragmentlibrary);
                fragmentTransaction.commit();
            }
        });

        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Both branches set an image because a recycled holder would otherwise keep the previous
        // album's art.
        if (bm == null)
            holder.art.setImageResource(R.drawable.ic_music_special);
        else
            holder.art.setImageBitmap(bm);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

}
