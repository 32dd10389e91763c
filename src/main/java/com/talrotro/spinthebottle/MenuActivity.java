/*
 * Serves as the main menu: each action method opens one screen, and the settings action also
 * closes the menu. onCreate sets the background from the Background preference, applies one font
 * to the direct text children and appends an ad view. onStart and onStop make paired calls on
 * com.google.android.gms.a.e with this activity.
 */
package com.talrotro.spinthebottle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.a.f;
import com.google.android.gms.a.i;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MenuActivity extends Activity {
    i tracker;
    private FirebaseAnalytics firebaseAnalytics;

    public void onAboutAction(View view) {
        startActivity(new Intent(this, About.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        tracker.a("Main Menu");

        tracker.a(new f.c().a());

        String background = PreferenceManager.getDefaultSharedPreferences(this).getString("Background", "1");
        ImageView imageView = (ImageView) findViewById(R.id.background);
        // The background is read only here, so a new preference takes effect when the menu is
        // created again. SettingsActivity does that by starting a fresh MenuActivity on back.
        switch (Integer.parseInt(background)) {
            case 1: imageView.setImageDrawable(getResources().getDrawable(R.drawable.wood_texture)); break;
            case 2: imageView.setImageDrawable(getResources().getDrawable(R.drawable.stone_texture)); break;
            case 3: imageView.setImageDrawable(getResources().getDrawable(R.drawable.metal_texture)); break;
            case 4: imageView.setImageDrawable(getResources().getDrawable(R.drawable.marble_texture)); break;
            default: imageView.setImageDrawable(getResources().getDrawable(R.drawable.wood_texture)); break;
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        Typeface font = android.support.v4.b.a.b.a(getApplicationContext(), R.font.autour);
        // Runs before the ad view is added, so only the layout's own direct TextView children,
        // Button included, get the font.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            }
        }
        e adView = new e(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(d_2.g);
        // Without an index the ad view goes after all other children, last in this layout.
        linearLayout.addView(adView);
        // Initiate a generic request to load it with an ad.
        c_2 adRequest = new c_2.a().a();
        adView.a(adRequest);
    }

    public void onManageAction(View view) {
        startActivity(new Intent(this, ManageTasksActivity.class));
    }

    public void onPlayAction(View view) {
        startActivity(new Intent(this, MainAct_RotateBottle.class));
    }

    /**
     * Finishing here leaves no menu behind settings. The menu returns through
     * SettingsActivity.onBackPressed with the new background applied.
     */
    public void onSettingsAction(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.android.gms.a.e.a((Context) this).a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.a.e.a((Context) this).c(this);
    }
}
