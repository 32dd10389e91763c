// Stand-in for the analytics library's tracker: sent hits are kept in memory with the screen name
// they were sent under.
package com.google.android.gms.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class i {
    public final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;

    /** Sets the screen name that later hits are sent under. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        // Hits are kept here instead of being sent, and the copy leaves the caller's map
        // unchanged.
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&cd", screenName);
        sentHits.add(sent);
    }
}
