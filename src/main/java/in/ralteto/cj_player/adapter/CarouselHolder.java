/*
 * Holds the views of one list_item_card_big card for CarouselAdapter: the title, an album-art
 * image and a placeholder image that the adapter shows one at a time, and the card view that takes
 * taps.
 */
package in.ralteto.cj_player.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralteto.cj_player.R;

public class CarouselHolder extends RecyclerView.ViewHolder {

    TextView nameTxt;
    ImageView art, art_line;
    CardView card_view;

    public CarouselHolder(View itemView) {
        super(itemView);
        nameTxt = itemView.findViewById(R.id.album_name);
        art = itemView.findViewById(R.id.album_image);
        art_line = itemView.findViewById(R.id.album_image_line);
        card_view = itemView.findViewById(R.id.card_view);
    }
}
