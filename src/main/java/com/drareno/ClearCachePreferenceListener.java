package com.drareno;

import android.preference.Preference;

import com.a.b.x;
import com.syvetor.util.UiUtils;

class ClearCachePreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    ClearCachePreferenceListener(SettingsFragment settingsFragmentClass) {
        this.settingsFragment = settingsFragmentClass;
    }

    /**
     * Returns true so the click counts as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        x.a(settingsFragment.getActivity()).
                d().c();
        UiUtils.showToast(settingsFragment.getActivity(), "cache cleared", true);
        return true;
    }
}
