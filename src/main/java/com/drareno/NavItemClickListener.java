/*
 * Drawer click handler. It closes the drawer, takes the id of the clicked row from
 * activity.navItems (whose positions match the list rows), saves it under "channelID" and shows or
 * reloads the home fragment.
 */
package com.drareno;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class NavItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMain activity;

    NavItemClickListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.drawerLayout != null)
            activity.drawerLayout.closeDrawers();

        activity.channelId = activity.navItems.get(position).getId();

        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("channelID", activity.channelId);
        // commit writes synchronously, so the next onCreate reads the new channel.
        editor.commit();

        activity.invalidateOptionsMenu();
        activity.showHomeFragment();
    }
}
