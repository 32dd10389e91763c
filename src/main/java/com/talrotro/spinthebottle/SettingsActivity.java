/*
 * Shows the preferences defined in R.xml.settings, which PreferenceActivity stores in the default
 * shared preferences that the other screens read in onCreate.
 */
package com.talrotro.spinthebottle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.gms.a.e;
import com.google.android.gms.a.f;
import com.google.android.gms.a.i;

public class SettingsActivity extends PreferenceActivity {

    i tracker;
    @Override
    public void onBackPressed() {
        // MenuActivity finishes itself when opening settings, so a new menu is started before the
        // default back action closes this screen; its onCreate picks up the changed values.
        startActivity(new Intent(this, MenuActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);


        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        tracker.a("Settings");

        tracker.a(new f.c().a());


    }

    @Override
    public void onStart() {
        super.onStart();
        e.a((Context) this).a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        e.a((Context) this).c(this);
    }
}
