/*
 * Checks the Settings screen, reached from the first toolbar menu item. It covers the tab, widget
 * and text colours chosen in the colour picker, the font list and the background image, each saved
 * and then seen where it is used. pick taps a button in the picker dialog, whose view is a
 * vertical LinearLayout of rows of five colour buttons. After Settings goes back, activity is
 * reassigned to the MainActivity that follows, so the views read belong to it.
 */
package in.ralteto.cj_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.ralteto.cj_player.activity.AddSongs;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.activity.Settings;
import in.ralteto.cj_player.manager.MusicPreferance;
import in.ralteto.cj_player.uielements.IndiTextView;
import in.ralteto.cj_player.uielements.UiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppScreen {

    private Settings settings() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Runs the action of the first toolbar menu item, which starts Settings.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        return next(activity, Settings.class);
    }

    private void open(Settings settings, String row) {
        // Settings rows are found by their menu_title text.
        tap(row(settings, R.id.recycler, R.id.menu_title, row));
    }

    /** Picks the colour at the position in the colour picker that is open. */
    private static void pick(int position) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout grid = (LinearLayout) shadowOf(picker).getView();
        // For example, position 8 is row 8 / 5 = 1 and column 8 % 5 = 3.
        tap(((LinearLayout) grid.getChildAt(position / 5)).getChildAt(position % 5));
    }

    private static int drawnBackground(View view) {
        // Draws the view once onto a 400 by 200 bitmap before its background colour is read.
        view.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void aTabsColourIsSavedAndDrawnByTheTabBarAndToolbars() {
        Settings settings = settings();
        open(settings, "Change tabs color");
        pick(8);
        // UiManager reads the picked colour back straight after the pick.
        assertEquals(Color.RED, UiManager.getTabLayoutColor(activity));
        ImageView preview = row(settings, R.id.recycler, R.id.menu_title, "Change tabs color").findViewById(R.id.img_preview);
        // The row's preview image shows the chosen colour as well.
        assertEquals(Color.RED, ((ColorDrawable) preview.getDrawable()).getColor());

        back(settings.getWindow().getDecorView());
        activity = next(settings, MainActivity.class);
        // After going back, the new MainActivity draws both the tab bar and the toolbar in the
        // chosen colour.
        assertEquals(Color.RED, drawnBackground(activity.findViewById(R.id.tabs)));
        assertEquals(Color.RED, drawnBackground(activity.findViewById(R.id.toolbar)));
    }

    @Test
    public void cancelLeavesTheColourAsItWas() {
        Settings settings = settings();
        open(settings, "Change tabs color");
        // The colour at position 2 is picked before the picker is opened again.
        pick(2);
        open(settings, "Change tabs color");
        // Cancel in the reopened picker must leave the colour picked at position 2 in place.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(Color.parseColor("#a276eb"), UiManager.getTabLayoutColor(activity));
    }

    @Test
    public void aWidgetColourTintsTheAddButtons() {
        Settings settings = settings();
        open(settings, "Change widget color");
        pick(6);
        // A playlist id is saved before AddSongs is built on its own.
        MusicPreferance.savePlayListId(activity, "1");
        AddSongs addSongs = Robolectric.buildActivity(AddSongs.class).setup().get();
        FloatingActionButton add = addSongs.findViewById(R.id.add);
        // The add button's tint is the widget colour picked at position 6.
        assertEquals(Color.parseColor("#3C8D2F"), add.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void aTextColourAndAFontShowOnNewTexts() {
        Settings settings = settings();
        open(settings, "Change text color");
        pick(7);
        open(settings, "Change text font");
        RecyclerView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Fonts are listed by name in the dialog's recyclerView, and a row is matched by its text
        // view.
        tap(row(fonts, R.id.text, "BreeSerif Regular"));

        // A text view made after the choices must pick up the saved colour and font.
        IndiTextView text = new IndiTextView(activity);
        text.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.parseColor("#FA9F00"), text.getCurrentTextColor());
        ShadowLegacyTypeface font = Shadow.extract(text.getTypeface());
        // The font is loaded from the assets path of the chosen font.
        assertEquals("fonts/BreeSerif-Regular.otf", font.getFontDescription().getFamilyName());
    }

    @Test
    public void aBackgroundShowsBehindTheLists() {
        Settings settings = settings();
        open(settings, "Change background theme");
        RecyclerView images = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // Taps the image of the second background in the list.
        tap(images.getChildAt(1).findViewById(R.id.album_image));
        assertEquals("images/m2.jpg", MusicPreferance.getBackgroundImage(activity));

        back(settings.getWindow().getDecorView());
        activity = next(settings, MainActivity.class);
        // The list on the new MainActivity gets the chosen image as a bitmap background.
        assertTrue(activity.findViewById(R.id.recyclerView).getBackground() instanceof BitmapDrawable);
    }
}
