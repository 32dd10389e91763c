/*
 * Shows a static about screen. onCreate inflates the layout, passes a label and a freshly built
 * f.c result to the shared tracker, and sets one font on the text children. onStart and onStop
 * make paired calls on e.a(this) with this activity.
 */
package com.talrotro.spinthebottle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.a.e;
import com.google.android.gms.a.f;
import com.google.android.gms.a.i;

public class About extends Activity {
    i tracker;
    /**
     * Builds a browsable view intent for the store listing URL and leaves the choice of app to the
     * platform. The View argument is not used.
     */
    public void goToGooglePlay(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.talrotro.spinthebottle"));
        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        tracker.a("About");

        tracker.a(new f.c().a());

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        Typeface font = android.support.v4.b.a.b.a(getApplicationContext(), R.font.autour);
        // Only direct children are checked. Button extends TextView, so buttons in the layout also
        // get the font, while views nested in inner layouts keep theirs.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            }
        }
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
