/*
 * Starts the app as the host would: MainActivity under Robolectric with the device of Device,
 * then prints what the screen shows, the tab names and the rows of All Songs. Run it with the
 * README's start command; it is no test of the app.
 */
package host;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.ralteto.cj_player.R;
import in.ralteto.cj_player.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Device.start().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            screen.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                    .append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        RecyclerView songs = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < songs.getChildCount(); i++) {
            View row = songs.getChildAt(i);
            screen.append("\n  ").append(((TextView) row.findViewById(R.id.song_name)).getText())
                    .append("  ").append(((TextView) row.findViewById(R.id.textviewDuration)).getText());
        }
        System.out.println(screen);
    }
}
