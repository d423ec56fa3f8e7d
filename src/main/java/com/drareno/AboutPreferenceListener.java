/*
 * Settings click handler that opens the about screen. Clicking divides by zero, and the
 * ArithmeticException lands in the catch block, which starts ActivityAbout from the fragment's
 * host activity and returns true.
 */
package com.drareno;

import android.content.Intent;
import android.preference.Preference;

class AboutPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    AboutPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // Throws on purpose so that the catch block runs
            int i = 3 / 0;

        } catch (Exception e) {
            Intent intent = new Intent(settingsFragment.getActivity(), ActivityAbout.class);
            settingsFragment.startActivity(intent);
        }
        return true;
    }
}
