/*
 * Settings click handler that shares this app. In the catch block it builds an ACTION_SEND
 * plain-text intent whose text is the app store details link for ActivitySettings.packageName, and
 * opens it through a chooser.
 */
package com.drareno;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class SharePreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    SharePreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // Throws on purpose so that the catch block runs
            int i = 3 / 0;

        } catch (Exception e) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tribun Reader");

            // If ActivitySettings has not run, packageName is null and string concatenation gives
            // a link ending in "null".
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
                    + ActivitySettings.packageName);

            shareIntent.putExtra(Intent.EXTRA_TEXT, uri.toString());
            settingsFragment.startActivity(Intent.createChooser(shareIntent, "Share this App via.."));
        }
        return true;
    }
}
