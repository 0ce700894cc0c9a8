/*
 * Callback through which list adapters report a tapped row's view and position.
 */
package in.ralteto.cj_player.utils;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos);
}
