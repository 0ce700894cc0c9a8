/*
 * Shows a cancelable, untitled dialog that lists bundled font asset paths in a vertical
 * RecyclerView, with each row's name drawn in its own typeface. Tapping a row saves that path
 * through UiManager.saveTypeFace and dismisses the dialog. FontDialog is its own
 * ItemClickListener: showDialog builds the dialog and a FontAdapter over the shared themeFonts
 * list, then retrive fills that list before the dialog is shown. The rows come from the list's
 * contents, because the adapter holds the same list object. rootView is only assigned in
 * showDialog, so onItemClick and closeDialog need showDialog to have run first.
 */
package in.ralteto.cj_player.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.ralteto.cj_player.ApplicationRaltetoPlayer;
import in.ralteto.cj_player.R;
import in.ralteto.cj_player.model.ThemeFont;
import in.ralteto.cj_player.uielements.UiManager;

import java.util.ArrayList;

public class FontDialog implements ItemClickListener {

    private final String LOG_TAG = FontDialog.class.getSimpleName();
    private RecyclerView recyclerView;
    private FontAdapter adapter;
    private Context context;
    private ImageView imageView;
    private Dialog rootView;
    private TextView close;
    private LinearLayoutManager linearLayoutManager;
    /**
     * This same list object is handed to FontAdapter. retrive fills it, and onItemClick indexes it
     * with the tapped row's position.
     */
    private ArrayList<ThemeFont> themeFonts = new ArrayList<>();

    /**
     * Each call creates a fresh Dialog and adapter, replacing the previous ones. The no-title
     * feature is requested before setContentView because Android rejects feature requests after
     * content is added.
     */
    public void showDialog(Context context) {
        rootView = new Dialog(context);
        rootView.requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView.setCancelable(true);
        rootView.setContentView(R.layout.dialog_font);
        // A transparent window background means only the inflated layout's own drawing shows, not
        // the default dialog frame.
        rootView.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        close = rootView.findViewById(R.id.close);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter gets this dialog as its click listener, so a tap on a row calls onItemClick
        // here.
        adapter = new FontAdapter(themeFonts, context, this);
        recyclerView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        // The list is filled after the adapter is attached; retrive attaches the adapter again so
        // the RecyclerView picks up the fourteen entries before show.
        retrive();
        rootView.show();
    }

    /**
     * Clears first, so showing the dialog again rebuilds the same fourteen rows instead of adding
     * to them. Only getValue, the asset path, is read from these entries in this class; the int
     * ids are not used here.
     */
    private void retrive() {
        themeFonts.clear();
        ThemeFont t1 = new ThemeFont(1, "fonts/blackjack.otf");
        ThemeFont t2 = new ThemeFont(2, "fonts/BreeSerif-Regular.otf");
        ThemeFont t3 = new ThemeFont(3, "fonts/Caviar_Dreams_Bold.ttf");
        ThemeFont t4 = new ThemeFont(4, "fonts/CaviarDreams.ttf");
        ThemeFont t5 = new ThemeFont(5, "fonts/CaviarDreams_BoldItalic.ttf");
        ThemeFont t6 = new ThemeFont(6, "fonts/CaviarDreams_Italic.ttf");
        ThemeFont t7 = new ThemeFont(7, "fonts/Caviar_Dreams_Bold.ttf");
        ThemeFont t8 = new ThemeFont(8, "fonts/DancingScript-Regular.otf");
        ThemeFont t9 = new ThemeFont(9, "fonts/MavenPro-Regular.ttf");
        ThemeFont t10 = new ThemeFont(10, "fonts/MountainsofChristmas.ttf");
        ThemeFont t11 = new ThemeFont(7, "fonts/Quicksand-Italic.otf");
        ThemeFont t12 = new ThemeFont(8, "fonts/Quicksand-Light.otf");
        ThemeFont t13 = new ThemeFont(9, "fonts/Quicksand_Dash.otf");
        ThemeFont t14 = new ThemeFont(10, "fonts/Speciality_of_rodrigues.ttf");
        themeFonts.add(t1);
        themeFonts.add(t2);
        themeFonts.add(t3);
        themeFonts.add(t4);
        themeFonts.add(t5);
        themeFonts.add(t6);
        themeFonts.add(t7);
        themeFonts.add(t8);
        themeFonts.add(t9);
        themeFonts.add(t10);
        themeFonts.add(t11);
        themeFonts.add(t12);
        themeFonts.add(t13);
        themeFonts.add(t14);
        // Always true after the fourteen adds. Setting the adapter again makes the RecyclerView
        // reload its items from the filled list.
        if (themeFonts.size() > 0) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Saves the full asset path, for example "fonts/MavenPro-Regular.ttf" for position 8. It
        // uses the application context rather than the dialog's context.
        UiManager.saveTypeFace(ApplicationRaltetoPlayer.applicationContext, themeFonts.get(pos).getValue());
        closeDialog();
    }

    public void closeDialog() {
        rootView.dismiss();
    }

    /**
     * A non-static inner class. Its fields shadow the outer ones, but it keeps the very list
     * instance passed to it.
     */
    private class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

        private ArrayList<ThemeFont> themeFonts;
        private Context context;
        private ItemClickListener itemClickListener;

        public FontAdapter(ArrayList<ThemeFont> themeFonts, Context context, ItemClickListener itemClickListener) {
            this.themeFonts = themeFonts;
            this.context = context;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with no parent drops the layout root's own layout attributes, so the next
            // lines set match-width, wrap-height params by hand.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, null);
            FontViewHolder holder = new FontViewHolder(v);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            return holder;
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, final int position) {


            // Turns the path into a display name by stripping the folder, separators and
            // extension. For example, "fonts/Caviar_Dreams_Bold.ttf" becomes "Caviar Dreams Bold"
            // and "fonts/BreeSerif-Regular.otf" becomes "BreeSerif Regular".
            String text = themeFonts.get(position).getValue().replace("fonts/", "");
            text = text.replace("-", " ");
            text = text.replace("_", " ");
            text = text.replace(".ttf", "");
            text = text.replace(".otf", "");
            holder.text.setText(text);
            // The font is loaded from the asset path on every bind. Typeface.createFromAsset
            // throws a RuntimeException if no such asset exists.
            Typeface face = Typeface.createFromAsset(context.getAssets(), themeFonts.get(position).getValue());
            holder.text.setTypeface(face);

            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The list is not reordered after
                    // filling, so this position matches the themeFonts index read in onItemClick.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return themeFonts.size();
        }

        /**
         * Finds the text and parent views once per created row; the parent layout is what receives
         * the click listener.
         */
        public class FontViewHolder extends RecyclerView.ViewHolder {
            private TextView text;
            private LinearLayout parent;

            private FontViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.text);
                parent = itemView.findViewById(R.id.parent);
            }
        }
    }
}
