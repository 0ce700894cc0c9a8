/*
 * Holds one playlist_table row for PlayListAdpter: the tappable parent layout, the name text
 * (table_name) and the more icon whose taps the adapter forwards.
 */
package in.ralteto.cj_player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralteto.cj_player.R;

public class PlayListHolder extends RecyclerView.ViewHolder {

    RelativeLayout parent;
    TextView nameTxt;
    ImageView moreIcon;

    public PlayListHolder(View itemView){
        super(itemView);
        parent = itemView.findViewById(R.id.parent);
        nameTxt = itemView.findViewById(R.id.table_name);
        moreIcon = itemView.findViewById(R.id.img_moreicon);
    }
}
