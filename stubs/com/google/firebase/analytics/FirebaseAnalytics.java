// Stand-in for Firebase Analytics: one instance, nothing recorded or sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /**
     * The context is ignored here, while the real class uses it to build its instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
