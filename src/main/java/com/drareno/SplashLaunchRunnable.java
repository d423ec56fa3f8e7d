/*
 * Runs after the splash delay: starts ActivityMain, then finishes the splash so back does not
 * return to it.
 */
package com.drareno;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {
    final ActivitySplash splashActivity;

    SplashLaunchRunnable(ActivitySplash splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splashActivity, ActivityMain.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
