package in.ralteto.cj_player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralteto.cj_player.R;

/**
 * Looks up the row's child views once per inflated row; each field requires the song_item layout to
 * use these widget types for these ids.
 */
public class SongsHolder extends RecyclerView.ViewHolder {

    RelativeLayout parent;
    TextView nameTxt;
    TextView durationTxt;
    public ImageView art;
    public ImageView art_line;
    ImageView moreIcon;

    public SongsHolder(View itemView) {
        super(itemView);
        parent = itemView.findViewById(R.id.parent);
        nameTxt = itemView.findViewById(R.id.song_name);
        durationTxt = itemView.findViewById(R.id.textviewDuration);
        art = itemView.findViewById(R.id.song_art);
        art_line = itemView.findViewById(R.id.song_art_line);
        moreIcon = itemView.findViewById(R.id.img_moreicon);
    }


}
