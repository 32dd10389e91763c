/*
 * Holds one tracker per process. The synchronized getTracker builds it from R.xml.app_tracker on
 * the first call, so concurrent callers still get a single shared instance.
 */
package com.talrotro.spinthebottle;

import android.app.Application;

import com.google.android.gms.a.e;
import com.google.android.gms.a.i;

public class AnalyticsApplication extends Application {
    private i tracker;

    /** Obtains a tracker shared between activities. */
    synchronized public i getTracker() {
        if (tracker == null) {
            e analytics = e.a(this);
            tracker = analytics.a(R.xml.app_tracker);

        }
        return tracker;
    }
}
