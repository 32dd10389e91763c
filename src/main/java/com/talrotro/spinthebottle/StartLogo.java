/*
 * Shows the splash layout for one second, then closes itself and opens the main menu.
 */
package com.talrotro.spinthebottle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class StartLogo extends Activity {
    /**
     * Kept in a field so onDestroy can remove this same handler's pending runnable.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startlogo);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing first means back from the menu does not return to the splash.
                finish();
                Intent next = new Intent(StartLogo.this, MenuActivity.class);
                startActivityForResult(next, 0);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the pending move to the menu.
        handler.removeCallbacksAndMessages(null);
    }
}
