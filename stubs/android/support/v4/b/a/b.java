// Replacement for the support library's font loader: loads the font resource through Android's own
// resources.
package android.support.v4.b.a;

import android.content.Context;
import android.graphics.Typeface;

public class b {
    public static Typeface a(Context context, int fontResId) {
        return context.getResources().getFont(fontResId);
    }
}
