/*
 * Settings screen. It records the package name and version name in static fields, sets up an
 * action bar with up enabled, and places SettingsFragment in R.id.container. The preference
 * listeners read packageName for the share link and the crash report, and the up button simply
 * goes back.
 */
package com.drareno;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class ActivitySettings extends AppCompatActivity {

    /**
     * Static so the preference listeners can read them without a reference to this activity;
     * packageName is null until onCreate runs, and versionName stays empty if the lookup fails.
     */
    static String packageName, versionName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
		
		packageName = getPackageName();

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.ic_launcher);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        getFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
