/*
 * Checks how MainActivity starts. With storage granted, it shows five tabs with All Songs
 * selected. With storage denied, it asks for READ_EXTERNAL_STORAGE and places no fragment until
 * the request is answered. The first test uses the inherited activity, and the second builds its
 * own after taking the permission away.
 */
package in.ralteto.cj_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;

import host.Device;
import in.ralteto.cj_player.activity.MainActivity;
import in.ralteto.cj_player.tabs.AllSongs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppScreen {

    @Test
    public void opensWithTheFiveTabsAndAllSongs() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] names = new String[tabs.getTabCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tabs.getTabAt(i).getText().toString();
        }
        assertArrayEquals(new String[]{"All Songs", "Albums", "Artists", "Favourite", "My Music"}, names);
        // Tab 0, All Songs, is selected, and its fragment lists the five songs.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown() instanceof AllSongs);
        assertEquals(Arrays.asList("Desert Wind", "Evening Rain", "Harbour Lights", "Morning Raga", "voice.memo"), names());
    }

    @Test
    public void asksForStorageBeforeTheListsLoad() {
        // Takes back the grant that Device.start gave this application.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        // Until the permission is granted, nothing is placed in the fragment container.
        assertNull(asking.getSupportFragmentManager().findFragmentById(R.id.fragment));

        // Answers request code 1 with a grant, as the system does once the user allows it.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Device.idle();
        // After the grant and an idle, All Songs is shown.
        assertTrue(asking.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof AllSongs);
    }
}
