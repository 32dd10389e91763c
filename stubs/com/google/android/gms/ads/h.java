// Stand-in for the ads library's interstitial: loaded once requested; showing it has nothing to
// display, so it closes at once and tells its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    private boolean loaded;
    private a_2 listener;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(c_2 request) {
        // Here loading always succeeds at once, while a real ad request completes later and may
        // fail.
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad. */
    public void b() {
        // Showing clears loaded, so another request is needed before the next show. The listener
        // runs before this returns.
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
