/*
 * Shows a settings screen as a list of one header row and five option rows. retrive fills
 * menuItemsArrayList, which RecyclerMenuAdapter also holds, and getItemViewType picks the header
 * or option layout from each item's type. Options 2, 3 and 4 open a ten-color picker, save the
 * chosen color as the tab, widget or text color through UiManager, and repaint the row's preview
 * swatch. Option 5 opens the font dialog and option 6 the theme dialog. The toolbar's back arrow
 * starts MainActivity.
 */
package in.ralteto.cj_player.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.model.MenuItems;
import in.ralteto.cj_player.uielements.UiManager;
import in.ralteto.cj_player.utils.Constants;
import in.ralteto.cj_player.utils.FontDialog;
import in.ralteto.cj_player.utils.ThemeDialog;

import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

public class Settings extends AppCompatActivity implements Constants {

    /**
     * These serve as switch case labels in onBindViewHolder, so SETTING_MENU_HEADER and
     * SETTING_MENU must be compile-time constants with different values.
     */
    private final static int HEADER=SETTING_MENU_HEADER;
    private final static int MENU=SETTING_MENU;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RecyclerMenuAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The same list object the adapter keeps as menuItems, so the items that retrive adds are the
     * rows the adapter shows.
     */
    private ArrayList<MenuItems> menuItemsArrayList=new ArrayList<>();
    /**
     * Both dialogs are created once in onCreate and reused by every tap on their rows.
     */
    private ThemeDialog themeDialog;

    private FontDialog fontDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        themeDialog=new ThemeDialog();

        fontDialog=new FontDialog();

        // setUp builds the views and an adapter over the still-empty list; retrive then fills the
        // list and attaches the adapter again so the rows appear.
        setUp();
        retrive();
    }


    private void setUp() {
        recyclerView = findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation starts MainActivity as a new screen rather than finishing this
                // one.
                startActivity(new Intent(Settings.this,MainActivity.class));

            }
        });

        toolbar.setTitle("Settings");

        // Attached while the list is still empty; retrive attaches it again once the list is
        // filled.
        adapter=new RecyclerMenuAdapter(menuItemsArrayList,getApplicationContext());
        recyclerView.setAdapter(adapter);



    }

    private void retrive() {

        // Ids drive behaviour in onBindViewHolder: 1 is the header, 2 to 4 open color pickers, 5
        // the font dialog and 6 the theme dialog, so changing an id changes what its row does.
        MenuItems m=new MenuItems(1,HEADER,"Appearence Settings","");
        MenuItems m2=new MenuItems(2,MENU,"Change tabs color","Change the tabs color according to your choice");
        MenuItems m3=new MenuItems(3,MENU,"Change widget color","Change the tabs color according to your choice");
        MenuItems m4=new MenuItems(4,MENU,"Change text color","Change the tabs color according to your choice");
        MenuItems m5=new MenuItems(5,MENU,"Change text font","Change the text font according to your choice");
        MenuItems m6=new MenuItems(6,MENU,"Change background theme","Change app background as per your style");
        menuItemsArrayList.add(m);
        menuItemsArrayList.add(m2);
        menuItemsArrayList.add(m3);
        menuItemsArrayList.add(m4);
        menuItemsArrayList.add(m5);
        menuItemsArrayList.add(m6);




        // Setting the adapter again makes the RecyclerView bind from the filled list, since
        // nothing else signals the additions.
        if (menuItemsArrayList.size()>0){
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Binds MenuItems to two row layouts chosen by view type and wires each option row's tap to
     * its picker or dialog.
     */
    private class RecyclerMenuAdapter extends RecyclerView.Adapter<RecyclerMenuAdapter.MenuViewHolder>{

        ArrayList<MenuItems> menuItems;
        Context context;

        @Override
        public int getItemViewType(int position) {

            // Reads the activity's list rather than menuItems; both name the same object here. Any
            // type other than HEADER is shown as an option row.
            MenuItems menu=menuItemsArrayList.get(position);
            return menu.getType()==HEADER ? HEADER : MENU;

        }

        private RecyclerMenuAdapter( ArrayList<MenuItems> menuItems,Context context) {

            this.menuItems = menuItems;
            this.context=context;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Header rows inflate header_menu and option rows inflate menu_list; getItemViewType
            // only returns those two types.
            View itemView=null;
            MenuViewHolder holder=null;
            if (viewType==HEADER){
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header_menu, parent, false);
                holder=new MenuViewHolder(itemView);
            }else if(viewType==MENU){
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.menu_list, parent, false);
                holder=new MenuViewHolder(itemView);
            }else{
                holder=new MenuViewHolder(itemView);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final MenuViewHolder holder, final int position) {


            // Branches on the holder's view type, so a header row only touches header, and an
            // option row only touches its title, description, image and layout.
            switch (holder.getItemViewType()){
                case HEADER:holder.header.setText(menuItems.get(position).getTitle());
                    break;
                case MENU:

                    // Color options: the image first gets the check icon, but the block after the
                    // switch replaces it with a swatch of the saved color.
                    if (menuItems.get(position).getId()==2 || menuItems.get(position).getId()==3 || menuItems.get(position).getId()==4){
                        holder.image.setImageResource(R.drawable.ic_checked);
                        holder.text.setText(menuItems.get(position).getTitle());
                        holder.desc.setText(menuItems.get(position).getDiscription());
                        holder.image.setVisibility(View.VISIBLE);

                        // The listener captures this position; the list never changes after
                        // retrive, so the index stays valid.
                        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (menuItems.get(position).getId() == 2) {
                                    // Each picker offers the same ten hex colors in five columns,
                                    // so two rows of five.
                                    ColorPicker colorPicker=new ColorPicker(Settings.this);
                                    ArrayList<String> colors=new ArrayList<>();
                                    colors.add("#82B926");
                                    colors.add("#ffffff");
                                    colors.add("#a276eb");
                                    colors.add("#6a3ab2");
                                    colors.add("#666666");
                                    colors.add("#FFFF00");
                                    colors.add("#3C8D2F");
                                    colors.add("#FA9F00");
                                    colors.add("#FF0000");
                                    colors.add("#000000");
                                    // setDefaultColorButton appears twice in the chain: first with
                                    // the tab color, then with the color this row edits, which
                                    // here is also the tab color.
                                    colorPicker.setDefaultColorButton(UiManager.getTabLayoutColor(Settings.this))
                                            .setColors(colors)
                                            .setColumns(5)
                                            .setDefaultColorButton(UiManager.getTabLayoutColor(Settings.this))
                                            .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                                                @Override
                                                public void onChooseColor(int position, int color) {
                                                    // Saves the choice, then reads it back through
                                                    // UiManager to paint the preview, so the swatch
                                                    // shows the stored value.
                                                    UiManager.saveTabLayoutColor(Settings.this,color);
                                                    ColorDrawable cd=new ColorDrawable(UiManager.getTabLayoutColor(Settings.this));
                                                    holder.image.setImageDrawable(cd);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            })
                                            .show();
                                } else if (menuItemsArrayList.get(position).getId() == 3) {
                                    // Widget color picker; the id check above uses
                                    // menuItemsArrayList, the same list as menuItems.
                                    ColorPicker colorPicker=new ColorPicker(Settings.this);
                                    ArrayList<String> colors=new ArrayList<>();
                                    colors.add("#82B926");
                                    colors.add("#ffffff");
                                    colors.add("#a276eb");
                                    colors.add("#6a3ab2");
                                    colors.add("#666666");
                                    colors.add("#FFFF00");
                                    colors.add("#3C8D2F");
                                    colors.add("#FA9F00");
                                    colors.add("#FF0000");
                                    colors.add("#000000");
                                    colorPicker.setDefaultColorButton(UiManager.getTabLayoutColor(Settings.this))
                                            .setColors(colors)
                                            .setColumns(5)
                                            .setDefaultColorButton(UiManager.getWidgetColor(Settings.this))
                                            .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                                                @Override
                                                public void onChooseColor(int position, int color) {
                                                    // AddSongs tints its add button with
                                                    // UiManager.getWidgetColor in onCreate, so this
                                                    // choice shows there the next time it opens.
                                                    UiManager.saveWidgetColor(Settings.this,color);
                                                    ColorDrawable cd=new ColorDrawable(UiManager.getWidgetColor(Settings.this));
                                                    holder.image.setImageDrawable(cd);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            })
                                            .show();
                                } else if (menuItemsArrayList.get(position).getId() == 4) {
                                    // Text color picker, built the same way, with the text color
                                    // as the second default.
                                    ColorPicker colorPicker=new ColorPicker(Settings.this);
                                    ArrayList<String> colors=new ArrayList<>();
                                    colors.add("#82B926");
                                    colors.add("#ffffff");
                                    colors.add("#a276eb");
                                    colors.add("#6a3ab2");
                                    colors.add("#666666");
                                    colors.add("#FFFF00");
                                    colors.add("#3C8D2F");
                                    colors.add("#FA9F00");
                                    colors.add("#FF0000");
                                    colors.add("#000000");
                                    colorPicker.setDefaultColorButton(UiManager.getTabLayoutColor(Settings.this))
                                            .setColors(colors)
                                            .setColumns(5)
                                            .setDefaultColorButton(UiManager.getTextViewColor(Settings.this))
                                            .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                                                @Override
                                                public void onChooseColor(int position, int color) {
                                                    // Saves the text color and repaints this row's
                                                    // swatch from the stored value.
                                                    UiManager.saveTextViewColor(Settings.this,color);
                                                    ColorDrawable cd=new ColorDrawable(UiManager.getTextViewColor(Settings.this));
                                                    holder.image.setImageDrawable(cd);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            })
                                            .show();
                                }
                            }
                        });
                    }else if(menuItems.get(position).getId()==5){
                        // The font row has no preview image; tapping it opens the shared
                        // FontDialog.
                        holder.text.setText(menuItems.get(position).getTitle());
                        holder.desc.setText(menuItems.get(position).getDiscription());

                        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fontDialog.showDialog(Settings.this);
                            }
                        });
                    }else if(menuItems.get(position).getId()==6){
                        // The theme row works like the font row but opens ThemeDialog.
                        holder.text.setText(menuItems.get(position).getTitle());
                        holder.desc.setText(menuItems.get(position).getDiscription());

                        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                themeDialog.showDialog(Settings.this);
                            }
                        });
                    }
                    break;
                default:

                    break;
            }

            // Runs for every bound row after the switch. Only ids 2 to 4 get a swatch, drawn from
            // the currently saved color so a rebound row shows the latest choice. For example, id
            // 3 paints the saved widget color over the check icon.
            if (menuItems.get(position).getId()==2){
                ColorDrawable cd=new ColorDrawable(UiManager.getTabLayoutColor(Settings.this));
                holder.image.setImageDrawable(cd);
            }else if(menuItems.get(position).getId()==3){
                ColorDrawable cd=new ColorDrawable(UiManager.getWidgetColor(Settings.this));
                holder.image.setImageDrawable(cd);
            }else if(menuItems.get(position).getId()==4){
                ColorDrawable cd=new ColorDrawable(UiManager.getTextViewColor(Settings.this));
                holder.image.setImageDrawable(cd);
            }
        }

        @Override
        public int getItemCount() {
            // Six rows once retrive has run, zero before.
            return menuItems.size();
        }

        /**
         * Holder shared by both layouts. It looks up every id, and findViewById returns null for
         * any id the inflated layout lacks, so each row type must use only its own views.
         */
        public class MenuViewHolder extends RecyclerView.ViewHolder{

            private TextView text,header,desc;
            protected ImageView image;
            private RelativeLayout relativeLayout;
            private SwitchCompat switchCompat;

            private MenuViewHolder(View itemView) {
                super(itemView);

                // Lookups run once per holder, so binding only sets values.
                image=itemView.findViewById(R.id.img_preview);
                text=itemView.findViewById(R.id.menu_title);
                header=itemView.findViewById(R.id.header);
                desc=itemView.findViewById(R.id.menu_description);
                relativeLayout=itemView.findViewById(R.id.relative);
                switchCompat=itemView.findViewById(R.id.switchControl);

            }
        }
    }
}
