/*
 * Lists playlists by name in playlist_table rows. A row tap reports the position. A tap on the
 * row's more icon also passes the icon view and the adapter's list, so the host finds the PlayList
 * at that position in the same list shown here.
 */
package in.ralteto.cj_player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.model.PlayList;

import java.util.ArrayList;

public class PlayListAdpter extends RecyclerView.Adapter<PlayListHolder> {
    private ArrayList<PlayList> playList;
    private Context context;
    private AdapterListner listener;
    private MediaHelper mediaHelper;

    public PlayListAdpter(ArrayList<PlayList> playList, Context context, AdapterListner listener) {
        this.playList = playList;
        this.context = context;
        this.listener = listener;
        mediaHelper = new MediaHelper();
    }

    @Override
    public PlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_table, null);
        PlayListHolder holder = new PlayListHolder(v);

        // Needed because the null-root inflation drops the layout's params; rows span the full
        // width at their natural height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlayListHolder holder, final int position) {

        String name = playList.get(position).getName();

        holder.nameTxt.setText(name);
            holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time.
                listener.onMessageRowClicked(position);
            }
        });
        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the list by reference, so the host sees the same PlayList objects this
                // adapter displays.
                listener.onIconClicked(position, v, playList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return playList.size();
    }

    /**
     * Callbacks for playlist rows: plain row taps and more-icon taps, the latter with the icon
     * view and the list.
     */
    public interface AdapterListner {
        void onRowLongClicked(int position);

        void onIconClicked(int position, View v, ArrayList<PlayList> songDetail);

        void onIconImportantClicked(int position);

        void onMessageRowClicked(int position);
    }
}
