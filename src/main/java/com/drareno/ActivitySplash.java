/*
 * Splash screen that shows the installed version name, then posts SplashLaunchRunnable to a
 * Handler with a one-second delay to start the main activity.
 */
package com.drareno;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class ActivitySplash extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        TextView versionNumber = (TextView) findViewById(R.id.versionNumber);

        // If the package lookup fails, the version text keeps what the layout sets.
        try {
            PackageInfo packageInfo = getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            versionNumber.setText("version " + packageInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
        }

        new Handler().postDelayed(new SplashLaunchRunnable(this), 1000);
    }
}
