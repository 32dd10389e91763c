/*
 * Runs the game screen: a tap spins the bottle image to a random angle and, when tasks are
 * enabled, shows a random stored task in a dialog after the spin. canSpin is cleared on tap and
 * reset by a delayed runnable, which keeps spins from overlapping. started is kept by onStart and
 * onStop and tells that runnable whether the screen is still visible. The back key and the home
 * item go through interstitialAd whenever its a() returns true.
 */
package com.talrotro.spinthebottle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.gms.a.e;
import com.google.android.gms.a.f;
import com.google.android.gms.a.i;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;

import java.util.List;
import java.util.Random;

public class MainAct_RotateBottle extends Activity {
    i tracker;
    private ImageView bottleView;
    /**
     * Read once in onCreate, so a changed Tasks preference applies only when this screen is
     * created again.
     */
    private boolean tasksEnabled;
    /**
     * Angle where the bottle rests after the last spin, from 0 to 359. Each new spin starts from
     * it so the image does not jump.
     */
    private int lastAngle = 0;
    private boolean started = false;
    /**
     * False from a tap until 5500 ms later; a tap in that window returns at once.
     */
    private boolean canSpin = true;
    private h interstitialAd;

    @Override
    public void onBackPressed() {
        // When a() returns true, b() runs instead of the default back action. The a_2 listener set
        // in onCreate finishes the activity when its a() is called.
        if (interstitialAd.a()) {
            interstitialAd.b();
        } else {
            super.onBackPressed();
        }
    }

    public void onClickAction(View view) {
        if (canSpin) canSpin = false; else return;

        bottleView.setVisibility(ImageView.VISIBLE);
        final Random rand = new Random();
        int randomNum = rand.nextInt((359 - 0) + 1) + 0;
        // Remove animation from imageview before creating a new one!
        bottleView.clearAnimation();
        // Ends 5400 degrees, fifteen full turns, past the random angle. With randomNum 90 the
        // bottle turns from lastAngle to 5490, which rests at 90, the value stored in lastAngle
        // below.
        RotateAnimation rotate = new RotateAnimation(lastAngle, randomNum + 5400, bottleView.getWidth() / 2, bottleView.getHeight() / 2);
        rotate.setDuration(5300L);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setFillAfter(true);
        //Very important to make imageview remain in current animation state. Otherwise, it would go back to original state after animation completes.
        rotate.setFillEnabled(true);
        rotate.setStartOffset(0L);
        lastAngle = randomNum;
        bottleView.setAnimation(rotate);
        rotate.start();
        // The 5500 ms delays below outlast the 5300 ms animation by 200 ms, so the dialog and the
        // next spin come after the bottle stops.
        Handler handler = new Handler();
        if (tasksEnabled) {
            TaskDatabase dbManager = new TaskDatabase(this);
            final int count = dbManager.getTaskCount();
            String taskMessage;
            // count picks the dialog's form. Zero gives the No_Tasks message; otherwise a task is
            // drawn uniformly, so with three tasks nextInt(3) yields index 0, 1 or 2.
            if (count == 0) {
                taskMessage = getString(R.string.No_Tasks);
            } else {
                List<String> tasks = dbManager.getAllTasks();
                taskMessage = tasks.get(rand.nextInt(tasks.size()));
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(taskMessage)
                    .setNegativeButton(R.string.CloseAlertDialog, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            //cancel the dialog
                            dialog.cancel();
                        }
                    });
            // This extra button appears only when there is nothing to draw; it closes the game and
            // opens the task manager.
            if (count < 1) {
                builder.setPositiveButton(R.string.Manage_Tasks, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        Intent i = new Intent(MainAct_RotateBottle.this, ManageTasksActivity.class);
                        startActivity(i);
                    }
                });
            }
            handler.postDelayed(new Runnable() {
                public void run() {
                    // If the activity was stopped while spinning, no dialog is shown, but the
                    // next spin is allowed again.
                    if (started && builder != null) {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    canSpin = true;
                }
            }, 5500);
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Without tasks the next spin is allowed once this one ends, stopped or not.
                    canSpin = true;
                }
            }, 5500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_act__rotate_bottle);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        tracker.a("Play");

        tracker.a(new f.c().a());

        // The preference is stored as a string. "3" picks metal, any other number outside 1 to 4
        // falls back to wood, and text that is not a number makes parseInt throw.
        String background = PreferenceManager.getDefaultSharedPreferences(this).getString("Background", "1");
        ImageView imageView = (ImageView) findViewById(R.id.background);
        switch (Integer.parseInt(background)) {
            case 1: imageView.setImageDrawable(getResources().getDrawable(R.drawable.wood_texture)); break;
            case 2: imageView.setImageDrawable(getResources().getDrawable(R.drawable.stone_texture)); break;
            case 3: imageView.setImageDrawable(getResources().getDrawable(R.drawable.metal_texture)); break;
            case 4: imageView.setImageDrawable(getResources().getDrawable(R.drawable.marble_texture)); break;
            default: imageView.setImageDrawable(getResources().getDrawable(R.drawable.wood_texture)); break;
        }

        tasksEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Tasks", true);
        bottleView = (ImageView) this.findViewById(R.id.ImageView);

        interstitialAd = new h(this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        c_2 adRequest = new c_2.a().a();
        interstitialAd.a(adRequest);
        // The override finishes the game when a() is called on it, which is how the back and home
        // paths end after b().
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                super.a();
                MainAct_RotateBottle.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is handled like the back key; other items go to the default handling.
                if (interstitialAd.a()) {
                    interstitialAd.b();
                    value = true;
                } else {
                    value = super.onOptionsItemSelected(item);
                }
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    @Override
    public void onStart() {
        super.onStart();
        e.a((Context) this).a(this);
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        e.a((Context) this).c(this);
        started = false;
    }
}
