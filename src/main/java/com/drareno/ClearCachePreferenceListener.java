/*
 * Settings click handler that empties the cache of Ion's default instance for the host activity,
 * confirms with a toast, and returns true to mark the click handled.
 */
package com.drareno;

import android.preference.Preference;

import com.koushikdutta.ion.Ion;
import com.syvetor.toast.ToastUtils;

class ClearCachePreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    ClearCachePreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Ion.getDefault(settingsFragment.getActivity()).
                getCache().clear();
        ToastUtils.showToastWithDuration(settingsFragment.getActivity(), "cache cleared", true);
        return true;
    }
}
