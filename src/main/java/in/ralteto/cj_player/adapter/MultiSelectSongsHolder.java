/*
 * Caches the views of one song_item_selected row for MultiSelectSongsAdapter. The parent layout's
 * background marks selection, and the art image can be replaced by a check mark. It also holds the
 * title, the duration-and-artist text, a more icon and an inner linear layout, each found by id.
 */
package in.ralteto.cj_player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralteto.cj_player.R;

public class MultiSelectSongsHolder extends RecyclerView.ViewHolder {
    RelativeLayout parent;
    TextView nameTxt, durationTxt;
    ImageView art;
    ImageView moreIcon;
    LinearLayout linearLayout;

    public MultiSelectSongsHolder(View itemView) {
        super(itemView);
        parent = itemView.findViewById(R.id.parent);
        nameTxt = itemView.findViewById(R.id.song_name);
        durationTxt = itemView.findViewById(R.id.textviewDuration);
        art = itemView.findViewById(R.id.song_art);
        moreIcon = itemView.findViewById(R.id.img_moreicon);
        linearLayout = itemView.findViewById(R.id.inflate_allsong_row);
    }
}
