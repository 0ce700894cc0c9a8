/*
 * Caches the views of one artist_grid_item tile so ArtistAdapter can bind it without repeated
 * lookups. The fields are package-private, so adapters in this package set the text, images and
 * click handlers on them directly.
 */
package in.ralteto.cj_player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.utils.ItemClickListener;

public class ArtistViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout parent;
    TextView artistTxt,nameTxt,durationTxt;
    ImageView art;
    ImageView moreIcon;
    ItemClickListener itemClickListener;

    public ArtistViewHolder(View itemView){
        super(itemView);
        parent = itemView.findViewById(R.id.parent);
        nameTxt = itemView.findViewById(R.id.song_name);
        durationTxt = itemView.findViewById(R.id.textviewDuration);
        art = itemView.findViewById(R.id.song_art);
        moreIcon = itemView.findViewById(R.id.img_moreicon);
    }
}
