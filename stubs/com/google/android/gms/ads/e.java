// Stand-in for the ads library's banner view: a plain grey strip of banner height, no ads shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class e extends View {
    public e(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(d_2 size) {
    }

    /** Loads the banner. */
    public void a(c_2 request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 50 dp whatever the spec, while the width follows the spec as in
        // View's default.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }
}
