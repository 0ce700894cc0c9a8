/*
 * Shows a dialog, which the user cannot cancel, for picking a background image. A preview
 * ImageView shows the currently saved background, and a horizontal RecyclerView lists thirteen
 * bundled image assets as thumbnails. Tapping a thumbnail saves its asset path through
 * MusicPreferance, updates the preview and dismisses the dialog; the close view also dismisses it.
 * The class is its own ItemClickListener and shares the themeFonts list with ThemeAdapter.
 * rootView and imageView are only set in showDialog, so onItemClick and closeDialog rely on
 * showDialog having run.
 */
package in.ralteto.cj_player.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.helper.MediaHelper;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.model.ThemeFont;

import java.util.ArrayList;

public class ThemeDialog implements ItemClickListener {

    private final String LOG_TAG = ThemeDialog.class.getSimpleName();
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    private Context context;
    private ImageView imageView;
    private Dialog rootView;
    private TextView close;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same list object is held by ThemeAdapter, so the position it reports indexes straight
     * into this list.
     */
    private ArrayList<ThemeFont> themeFonts = new ArrayList<>();

    public void showDialog(Context context) {
        rootView = new Dialog(context);
        rootView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable set to false, back presses and outside touches do not dismiss the
        // dialog; it closes only through the close view or by picking an image.
        rootView.setCancelable(false);
        rootView.setContentView(R.layout.dialog_theme);
        rootView.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        recyclerView = rootView.findViewById(R.id.recycler);
        imageView = rootView.findViewById(R.id.img);
        // The preview starts from the saved background path, loaded with the dialog's context.
        imageView.setImageBitmap(MediaHelper.getInstance()
                .getBitmapFromAssets(context, MusicPreferance.getBackgroundImage(context)));
        close = rootView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new ThemeAdapter(themeFonts, context, this);
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached; retrive attaches it again so the filled list is
        // shown before the dialog appears.
        retrive();
        rootView.show();
    }

    /**
     * Appends to the list without clearing it first, so each call adds thirteen entries. Each id
     * matches the image number in its path: 1, 2, 4, 7, 9 to 12, and 14 to 18.
     */
    private void retrive() {
        ThemeFont t1 = new ThemeFont(1, "images/m1.jpg");
        ThemeFont t2 = new ThemeFont(2, "images/m2.jpg");
        ThemeFont t4 = new ThemeFont(4, "images/m4.jpg");
        ThemeFont t7 = new ThemeFont(7, "images/m7.jpg");
        ThemeFont t9 = new ThemeFont(9, "images/m9.jpg");
        ThemeFont t10 = new ThemeFont(10, "images/m10.jpg");
        ThemeFont t11 = new ThemeFont(11, "images/m11.jpg");
        ThemeFont t12 = new ThemeFont(12, "images/m12.jpg");
        ThemeFont t14 = new ThemeFont(14, "images/m14.jpg");
        ThemeFont t15 = new ThemeFont(15, "images/m15.jpg");
        ThemeFont t16 = new ThemeFont(16, "images/m16.jpg");
        ThemeFont t17 = new ThemeFont(17, "images/m17.jpg");
        ThemeFont t18 = new ThemeFont(18, "images/m18.jpg");
        themeFonts.add(t1);
        themeFonts.add(t2);
        themeFonts.add(t4);
        themeFonts.add(t7);
        themeFonts.add(t9);
        themeFonts.add(t10);
        themeFonts.add(t11);
        themeFonts.add(t12);
        themeFonts.add(t14);
        themeFonts.add(t15);
        themeFonts.add(t16);
        themeFonts.add(t17);
        themeFonts.add(t18);
        // Always true after the thirteen adds. Setting the adapter again makes the RecyclerView
        // reload its items.
        if (themeFonts.size() > 0) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Saves the asset path (for example, position 4 saves "images/m9.jpg"), then shows that
        // image in the preview before dismissing.
        MusicPreferance.saveBackgroundImage(ApplicationRaltetoPlayer.applicationContext,
                themeFonts.get(pos).getValue());
        imageView.setImageBitmap(MediaHelper.getInstance()
                .getBitmapFromAssets(ApplicationRaltetoPlayer.applicationContext, themeFonts.get(pos).getValue()));
        closeDialog();
    }

    public void closeDialog() {
        rootView.dismiss();
    }

    /**
     * A non-static inner class that renders each entry's path as a thumbnail and forwards taps to
     * the listener it was given.
     */
    private class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

        private ArrayList<ThemeFont> themeFonts;
        private Context context;
        private ItemClickListener itemClickListener;

        public ThemeAdapter(ArrayList<ThemeFont> themeFonts, Context context, ItemClickListener itemClickListener) {
            this.themeFonts = themeFonts;
            this.context = context;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent and no layout params set afterwards, so the
            // LinearLayoutManager's default wrap-content params apply to each item.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_small, null);
            ThemeViewHolder holder = new ThemeViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, final int position) {
            // Fetches the bitmap from the asset path at every bind, using the adapter's context.
            holder.image.setImageBitmap(MediaHelper.getInstance()
                    .getBitmapFromAssets(context, themeFonts.get(position).getValue()));

            // The listener goes on the image view itself rather than the item root, so only taps
            // on the image select it.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return themeFonts.size();
        }

        /**
         * Looks up the image view once per created item.
         */
        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            protected ImageView image;

            private ThemeViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.album_image);
            }
        }
    }
}
