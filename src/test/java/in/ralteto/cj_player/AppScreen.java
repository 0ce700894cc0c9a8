/*
 * Gives tests a started MainActivity and helpers that act as a user would: select a tab, read the
 * texts of the rows a list shows, tap a row or one of its menu entries, press the toolbar's back
 * arrow, and start the activity a screen asked for. Each tapping helper calls Device.idle() before
 * it returns.
 */
package in.ralteto.cj_player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import host.Device;
import in.ralteto.cj_player.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app on the host's device before each test, and finds and taps what a user sees.
 */
public abstract class AppScreen {
    /**
     * Replaced before each test, so no screen state carries over between tests.
     */
    protected MainActivity activity;
    /**
     * The shadow of the last MediaPlayer created, or null when none has been created.
     */
    protected ShadowMediaPlayer player;

    @Before
    public void startApp() throws Exception {
        // Set before the app starts, so a player made during startup is caught too.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        activity = Device.start().get();
    }

    protected Fragment shown() {
        // Whatever fragment the container holds now; after a tab switch, that is the new fragment
        // only once the pending commit has run.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    protected void tab(int position) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        Device.idle();
    }

    /** The texts of the given view in each row the list shows. */
    protected static List<String> texts(Activity screen, int listId, int textId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // getChildCount counts only the rows laid out, so rows scrolled out of view are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected List<String> names() {
        return texts(activity, R.id.recyclerView, R.id.song_name);
    }

    /** The row of the list whose text view shows the text. */
    protected static View row(Activity screen, int listId, int textId, String text) {
        return row((RecyclerView) screen.findViewById(listId), textId, text);
    }

    /**
     * Returns the first match; rows without the text view are skipped.
     */
    protected static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView shown = row.findViewById(textId);
            if (shown != null && shown.getText().toString().equals(text)) {
                return row;
            }
        }
        // The failure message names the text that was not found.
        throw new AssertionError("no row " + text);
    }

    protected View song(String name) {
        return row(activity, R.id.recyclerView, R.id.song_name, name);
    }

    protected static void tap(View view) {
        view.performClick();
        Device.idle();
    }

    /** Opens the row's menu and picks the entry. */
    protected static void menu(View row, String title) {
        tap(row.findViewById(R.id.img_moreicon));
        // The entry list is read from the newest popup window the application opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are compared by their whole title, and the first exact match is clicked.
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                items.performItemClick(null, i, 0);
                Device.idle();
                return;
            }
        }
        fail("no menu entry " + title);
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, starting with the view itself, so the first match in layout order wins;
        // returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the back arrow of the toolbar in the view. */
    protected static void back(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The first ImageButton in the toolbar is taken as its back arrow.
        tap(find(toolbar, android.widget.ImageButton.class));
    }

    /** Starts the activity that the screen started last, as Android would. */
    protected static <T extends Activity> T next(Activity screen, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the activity started
        // after it.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        // setup runs the activity through create, start and resume with the same intent.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        Device.idle();
        return started;
    }
}
