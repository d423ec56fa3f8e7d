/*
 * Main screen. On create it opens the news database, picks the stored channel (falling back to the
 * first active channel) and shows the RSS home fragment as the navigator's root. It also builds a
 * drawer list of a Bookmark entry plus one section per site with its channels. Drawer clicks, back
 * presses and toolbar actions all go through the shared FragmentNavigator. While the pager is
 * shown, the drawer is locked closed and the up button acts as back. Public fields such as
 * channelId, currentLink, bookmarked and pageIndex are state that the fragments and listeners read
 * and write.
 */
package com.drareno;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ListView;

import com.syvetor.toast.FragmentNavigator;
import com.syvetor.toast.ToastUtils;
import com.drareno.adapter.ChannelItem;
import com.drareno.adapter.NavDrawerAdapter;
import com.drareno.adapter.NavItem;
import com.drareno.adapter.NavMenuItem;
import com.drareno.adapter.NavSectionItem;
import com.drareno.adapter.NewsDatabaseHelper;
import com.drareno.adapter.RssItem;
import com.drareno.adapter.SiteItem;

import java.util.ArrayList;

public class ActivityMain extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public NewsDatabaseHelper newsStore;
    public FragmentNavigator navigator;
    protected SharedPreferences preferences;
    public Boolean drawerOpen = false;
    /**
     * Bookmark state of the article shown in the pager, set by PageChangeListener and the bookmark
     * actions and read by PagerFragment when it builds its menu.
     */
    public Boolean bookmarked = false;
    protected ActionBar actionBar;
    protected FragmentManager fragmentManager;
    /**
     * Static, so it is shared across instances of this activity; it is reloaded in every onCreate
     * before initNavList iterates it.
     */
    protected static ArrayList<SiteItem> sites;
    /**
     * Index of the article to open in the pager: PagerFragment.setupPager starts there and
     * PageChangeListener updates it on each page change.
     */
    protected int pageIndex;
    /**
     * Article list that PagerFragment.setupPager copies into its own static list.
     */
    protected ArrayList<RssItem> rssItems;
    /**
     * Link and title of the article on screen; the share, open-in-browser and bookmark actions all
     * act on currentLink.
     */
    public String currentLink, currentTitle;
    protected ActionBarDrawerToggle drawerToggle;
    protected ArrayList<NavItem> navItems;
    protected ListView navList;
    /**
     * Selected channel id, where -1 is the Bookmark entry; NavItemClickListener sets it and saves
     * it under "channelID".
     */
    public int channelId;
    DrawerLayout drawerLayout;
    NavigationView navView;
    RssFragment homeFragment;
    PagerFragment pagerFragment;
    /**
     * Mirrors the drawer lock mode: true means the home button opens the drawer, false means it
     * acts as back.
     */
    Boolean drawerUnlocked = true;
    /**
     * Time of the last back press on the home screen; it starts at zero, so the first press never
     * finishes the activity.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built on the application context, so the helper does not hold on to this activity.
        newsStore = new NewsDatabaseHelper(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        actionBar = getSupportActionBar();
        fragmentManager = getFragmentManager();

        // Sites must be loaded before initDrawer builds the list from them; the first active
        // channel is only the default, a saved "channelID" preference wins.
        sites = newsStore.getAllSites();
        ChannelItem channelItemFirst = newsStore.getFirstActiveChannel();
        channelId = preferences.getInt("channelID", channelItemFirst.getChannelId());

        // The layout must be set before the findViewById calls and before the navigator, which
        // hosts fragments in R.id.container.
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navView = (NavigationView) findViewById(R.id.navigation_view);

        // Order matters: showFragment needs the navigator and drawerLayout, and initDrawer needs
        // sites and channelId to check the right row.
        initNavigator();
        homeFragment = RssFragment.newInstance();
        showFragment(homeFragment);
        initDrawer();
    }

    protected void initNavigator() {
        // The navigator is created only once, so a repeated call keeps the existing one and its
        // back stack.
        if (navigator == null)
            navigator = new FragmentNavigator(getFragmentManager(), R.id.container);
    }

    protected void showFragment(BaseFragment fragment) {
        navigator.setRootFragment(fragment);
        // Closing the drawer lets a drawer pick reveal the new content at once.
        drawerLayout.closeDrawers();
    }

    protected void initDrawer() {
        // Skipped when the layout has no DrawerLayout; drawerToggle then stays null, and
        // onPostCreate checks the same condition before using it.
        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
            initNavList();
        }
    }

    /**
     * Row order in navItems is the ListView position order: row 0 is Bookmark (id -1), then each
     * site adds a section header (id 1000 plus site id) followed by its channel rows.
     * NavItemClickListener maps a clicked position back to its id through this same list.
     */
    private void initNavList() {
        navItems = new ArrayList<NavItem>();
        navItems.add(NavMenuItem.create(-1, "Bookmark", "ico_bookmark", false, this));

        // i counts rows added after the Bookmark row; selection is the list position of the stored
        // channel and stays 0 (Bookmark) when none matches.
        int i = 0;
        int selection = 0;

        for (int n = 0; n < sites.size(); ++n) {
            navItems.add(NavSectionItem.create(1000 + sites.get(n).getSiteId(), sites.get(n).getName()));
            ArrayList<ChannelItem> chanByGroup = newsStore.getChannelsBySite(sites.get(n).getSiteId());

            for (ChannelItem chan : chanByGroup) {
                ++i;

                // Example: one site with channels A and B gives rows Bookmark 0, header 1, A 2, B
                // 3; for A, i becomes 1 and selection 2; for B, i becomes 2 and selection 3. A
                // second site's first channel then gets i 4 and selection 5, after its header at
                // 4.
                if (chan.getChannelId() == channelId)
                    selection = i + 1;

                navItems.add(NavMenuItem.create(chan.getChannelId(), chan.getTitle(), chan.getIconName(), false, this));
            }

            // Account for the section header row
            ++i;
        }

        navList = (ListView) findViewById(R.id.navigation_list);
        navList.setAdapter(new NavDrawerAdapter(this, R.layout.navdrawer_item, navItems));
        navList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checks and scrolls to the stored channel's row so the drawer opens on the current
        // choice.
        navList.setItemChecked(selection, true);
        navList.setSelection(selection);
        navList.setOnItemClickListener(new NavItemClickListener(this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Brings the toggle indicator in line with the drawer state after restore; only done when
        // initDrawer created the toggle.
        if (drawerLayout != null)
            drawerToggle.syncState();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    public void showPagerFragment() {
        // The drawer is locked closed before the pager is pushed, so the up button goes back
        // instead of opening it; onBackPressed unlocks it when home is on top again.
        drawerUnlocked = false;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        pagerFragment = PagerFragment.newInstance();
        navigator.navigateTo(pagerFragment);
    }

    @Override
    public void onBackPressed() {
        // On the home fragment, back unlocks the drawer and exits only on a second press within
        // 5000 ms. Presses at 0 s and 3 s finish; presses at 0 s and 6 s just show the toast again
        // and restart the window.
        if (navigator.getCurrentFragment().equals(homeFragment)) {
            drawerToggle.syncState();
            drawerUnlocked = true;
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            if (lastBackPressTime + 5000 > System.currentTimeMillis()) {
                finish();
            } else {
                ToastUtils.showToastWithDuration(this, "Press again to exit", true);
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            // Elsewhere, one fragment is popped and the lock mode is set to match what is now on
            // top: unlocked only for the home fragment.
            navigator.popBackStack();

            if (navigator.getCurrentFragment().equals(homeFragment)) {
                drawerToggle.syncState();
                drawerUnlocked = true;
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerUnlocked = false;
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    protected void showHomeFragment() {
        // Reloads news in place when home is already on top, otherwise makes it root again; a
        // drawer pick that changes channelId ends here.
        if (navigator.getCurrentFragment().equals(homeFragment)) {
            homeFragment.loadNews();
        } else {
            showFragment(homeFragment);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {

            case R.id.action_test:

                break;

            case android.R.id.home:
                // The home icon opens the drawer on the home screen and acts as back while the
                // pager has the drawer locked.
                if (drawerUnlocked) {
                    openDrawer();
                } else {
                    onBackPressed();
                }

                break;

            case R.id.action_share:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // FLAG_ACTIVITY_NEW_DOCUMENT exists from API 21 on; older versions use
                // CLEAR_WHEN_TASK_RESET, so the launched app is dropped from this task when the
                // task is reset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                } else {
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                }

                // The subject is a fixed string; only the link from currentLink varies.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                shareIntent.putExtra(Intent.EXTRA_TEXT, currentLink);

                startActivity(Intent.createChooser(shareIntent, "Share link!"));
                break;

            case R.id.action_viewweb:

                Intent webIntent = new Intent(Intent.ACTION_VIEW);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                } else {
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                }

                webIntent.setData(Uri.parse(currentLink));
                startActivity(webIntent);
                break;

            case R.id.action_bookmark_on:

                // The flag and menu change only when setFavorite reports success;
                // invalidateOptionsMenu makes PagerFragment rebuild its menu and swap the on and
                // off items.
                if (newsStore.setFavorite(currentLink, true)) {
                    bookmarked = true;
                    ToastUtils.showToastWithDuration(this, "Added to bookmark", true);
                    invalidateOptionsMenu();
                }

                break;

            case R.id.action_bookmark_off:

                if (newsStore.setFavorite(currentLink, false)) {
                    bookmarked = false;
                    ToastUtils.showToastWithDuration(this, "Removed from bookmark", true);
                    invalidateOptionsMenu();
                }

                break;

            case R.id.action_settings:
                Intent intent = new Intent(this, ActivitySettings.class);
                startActivity(intent);
                break;

            case R.id.action_reload:
                homeFragment.fetchNews(true);
                break;

            case R.id.action_clearbookmark:

                // Bookmarks are cleared only when the user confirms with Ok; ClearBookmarkListener
                // does the clearing and reload.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("Clear Bookmark");
                dialog.setMessage("Are you sure want to clear bookmark?");
                dialog.setPositiveButton("Ok", new ClearBookmarkListener(this));

                dialog.show();
                break;

            case R.id.action_mini:
                // Flips the stored "isSmallCard" flag (default false) and commits it synchronously
                // before showNews redraws the list.
                Boolean isSmallCard = preferences.getBoolean("isSmallCard", false);
                SharedPreferences.Editor editor = preferences.edit();
                isSmallCard = !isSmallCard;
                editor.putBoolean("isSmallCard", isSmallCard);
                editor.commit();
                invalidateOptionsMenu();
                homeFragment.showNews();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
