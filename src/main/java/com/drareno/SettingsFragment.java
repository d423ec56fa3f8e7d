/*
 * Inflates the preference rows from the XML resource, then gives four keyed rows a click listener
 * each, every listener receiving this fragment so it can reach the hosting screen.
 */
package com.drareno;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The settings list: the low-bandwidth checkbox stores itself, the other rows run their listeners.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // The XML must be loaded first, since findPreference returns null for a key it cannot
        // find; each of these four keys has to exist in the resource or the call on the result
        // throws.
        findPreference("clearcache").setOnPreferenceClickListener(new ClearCachePreferenceListener(this));
        findPreference("share").setOnPreferenceClickListener(new SharePreferenceListener(this));
        findPreference("reportbug").setOnPreferenceClickListener(new ReportBugPreferenceListener(this));
        findPreference("about").setOnPreferenceClickListener(new AboutPreferenceListener(this));
    }
}
