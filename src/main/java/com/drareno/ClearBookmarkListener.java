/*
 * Confirm handler for the clear-bookmark dialog: it clears all favorites in the activity's news
 * store, then reloads the home fragment's list.
 */
package com.drareno;

import android.content.DialogInterface;

class ClearBookmarkListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;

    ClearBookmarkListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.newsStore.clearFavorites();
        activity.homeFragment.loadNews();

    }
}
