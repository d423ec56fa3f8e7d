/*
 * Robolectric tests that drive the settings screen's list by simulated taps and check each row's
 * effect: a saved low-bandwidth preference, a toast, a share chooser carrying the store link, a
 * bug report intent, the about screen, and the up button finishing the screen. A second test sets
 * the low-bandwidth preference before the main screen loads and checks that feed cards and reader
 * pages then leave out images. Each tap is followed by idling the main looper. Started intents are
 * read one by one from the activity's queue, so each check sees only the intent from its own tap.
 */
package com.drareno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class SettingsTest extends AppHarness {

    /** Clicks the settings row at this position, as a user's tap on it does. */
    static void click(ActivitySettings settings, int position) {
        ListView rows = (ListView) settings.findViewById(android.R.id.list);
        shadowOf(rows).performItemClick(position);
        // Runs whatever the click handler posted to the main thread, such as a toast or an
        // activity start, so the caller's assertions see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRowsDoTheirJobsAndUpGoesBack() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // Lets work posted during setup run before the first tap; the positions 0 to 4 used below
        // assume the rows as the screen builds them.
        shadowOf(Looper.getMainLooper()).idle();

        click(settings, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("lowbandwidthmode", false));

        click(settings, 1);
        assertEquals("cache cleared", ShadowToast.getTextOfLatestToast());

        click(settings, 2);
        // The started intent is a chooser wrapper; the share intent itself sits in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.drareno",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(settings, 3);
        Intent bug = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_APP_ERROR, bug.getAction());
        ApplicationErrorReport report = bug.getParcelableExtra(Intent.EXTRA_BUG_REPORT);
        assertEquals("com.drareno", report.packageName);
        assertEquals("ArithmeticException", report.crashInfo.exceptionClassName);

        click(settings, 4);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityAbout.class.getName(), about.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the about screen is built
        // here from the captured intent.
        ActivityAbout aboutScreen = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
        assertEquals("version 1.0", text(aboutScreen.getWindow().getDecorView(), R.id.about_version));

        // isFinishing is true only once finish() has been called on the activity.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void lowBandwidthModeGivesTextOnlyCardsAndNoReaderImages() throws Exception {
        // The preference is committed before the main screen is created, so it is already set when
        // the screen loads.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("lowbandwidthmode", true).commit();
        // The item carries an image name, so the hidden thumbnail below comes from the mode and
        // not from a missing picture.
        addItem(1, 1, 0, "harbour.png");
        ActivityMain main = startLoaded();
        View card = main.homeFragment.recyclerView.getChildAt(0);
        assertEquals(View.GONE, card.findViewById(R.id.feedThumb).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.feedDesc).getVisibility());

        // Finds the reader's first page by the tag it is given.
        View page = openReader(main, 0).viewPager.findViewWithTag("vke0");
        assertEquals(View.GONE, page.findViewById(R.id.imagecontainer).getVisibility());
    }
}
