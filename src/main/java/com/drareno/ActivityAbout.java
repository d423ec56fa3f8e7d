package com.drareno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app's name and the version that ActivitySettings recorded.
 */
public class ActivityAbout extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set the layout first so about_version can be found; the text shows
        // ActivitySettings.versionName as it is when the screen opens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ((TextView) findViewById(R.id.about_version)).setText("version " + ActivitySettings.versionName);
    }
}
