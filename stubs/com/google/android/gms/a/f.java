// Stand-in for the analytics library's hit builders.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class f {
    /** Builds a screen-view hit. */
    public static class c {
        public Map<String, String> a() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
