// Stand-in for the analytics library's entry class: one instance per application, trackers kept in
// memory, nothing sent over the network.
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class e {
    private static e instance;
    private final Context application;
    /** Screens that reported their start and have not reported their stop yet. */
    public final List<Activity> startedScreens = new ArrayList<>();

    private e(Context application) {
        this.application = application;
    }

    public static synchronized e a(Context context) {
        Context application = context.getApplicationContext();
        // A new application context replaces the instance, so each test starts with an empty
        // startedScreens.
        if (instance == null || instance.application != application) {
            instance = new e(application);
        }
        return instance;
    }

    /** A new tracker configured by the given XML resource. */
    public i a(int configResId) {
        // In this stub the config resource is ignored, and every call returns a new, unconfigured
        // tracker.
        return new i();
    }

    public void a(Activity activity) {
        startedScreens.add(activity);
    }

    public void c(Activity activity) {
        startedScreens.remove(activity);
    }
}
