/*
 * Checks the navigation drawer: its eight rows and their icons, the row checked at start, opening
 * it from the home button, and that picking a channel loads that channel's items, sets the toolbar
 * subtitle and stores the choice for the next start. A second test stores a channel id that
 * matches nothing and expects the screen to start on National.
 */
package com.drareno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;

import java.time.Duration;

public class DrawerTest extends AppHarness {

    @Test
    public void drawerListsChannelsAndThePickedOneIsLoadedAndKept() throws Exception {
        addItem(1, 1, 0, "");
        addItem(2, 2, 0, "");
        ActivityMain main = startLoaded();
        ListView nav = (ListView) main.findViewById(R.id.navigation_list);

        // Row 1 is a section header with its own label id and no icon; every other row is an item
        // with an icon.
        String[] rows = {"Bookmark", "Channel", "National", "Jakarta", "Business & Economy", "South East Asia",
                "Travel", "Art & Culture"};
        assertEquals(rows.length, nav.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = nav.getAdapter().getView(i, null, nav);
            assertEquals(rows[i], text(row, i == 1 ? R.id.navmenusection_label : R.id.navmenuitem_label));
            if (i != 1)
                assertNotNull(((ImageView) row.findViewById(R.id.navmenuitem_icon)).getDrawable());
        }
        // Row 2, National, is the channel checked when nothing else has been stored.
        assertEquals(2, nav.getCheckedItemPosition());

        shadowOf(main).clickMenuItem(android.R.id.home);
        // The drawer slides in as it is drawn.
        View decor = main.getWindow().getDecorView();
        // Each draw advances the drawer's slide; twenty frames with 50 ms of looper time between
        // them give it a second to open.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            decor.draw(new Canvas(screen));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(main.drawerLayout.isDrawerVisible(GravityCompat.START));

        // Row 3 is Jakarta; only item 2 is in channel 2, so its card must come first once the list
        // reloads.
        shadowOf(nav).performItemClick(3);
        waitFor(() -> main.homeFragment.recyclerView.getChildCount() > 0
                && "Item 2".equals(text(main.homeFragment.recyclerView.getChildAt(0), R.id.feedTitle)));
        assertEquals("Jakarta", main.homeFragment.toolbar.getSubtitle());
        // Row 3 is stored as channel id 2, not as its row position.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("channelID", 0));

        // A fresh activity reads the stored id back, showing Jakarta and checking row 3 again.
        ActivityMain again = startLoaded();
        assertEquals("Jakarta", again.homeFragment.toolbar.getSubtitle());
        assertEquals(3, ((ListView) again.findViewById(R.id.navigation_list)).getCheckedItemPosition());
    }

    @Test
    public void storedChannelThatNoLongerExistsFallsBackToTheFirst() throws Exception {
        // Id 99 matches no channel in the drawer's list.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putInt("channelID", 99).commit();
        addItem(1, 1, 0, "");
        ActivityMain main = startLoaded();

        assertEquals("National", main.homeFragment.toolbar.getSubtitle());
        assertEquals(0, ((ListView) main.findViewById(R.id.navigation_list)).getCheckedItemPosition());
    }
}
