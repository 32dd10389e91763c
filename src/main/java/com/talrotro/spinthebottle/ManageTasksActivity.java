/*
 * Lists the stored tasks and lets the user add, rename and delete them in place. tasks is filled
 * from TaskDatabase in onCreate and wrapped by taskAdapter. Each change is written to the database
 * first and, only if that succeeds, mirrored into tasks and followed by notifyDataSetChanged, so
 * the list matches the database without a reload. Rows are identified by their text alone, which
 * is passed to getTask.
 */
package com.talrotro.spinthebottle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.a.f;
import com.google.android.gms.a.i;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;

import java.util.ArrayList;
import java.util.List;

public class ManageTasksActivity extends Activity {
    i tracker;
    /**
     * Replaced in onCreate by the list from getAllTasks. The adapter is built over that same list,
     * so it is changed only together with the database and followed by notifyDataSetChanged.
     */
    List<String> tasks = new ArrayList<String>();
    ArrayAdapter<String> taskAdapter;

    /**
     * task is the current task text used to find the row and newTask is the replacement; an empty
     * replacement is refused with a toast and false is returned.
     */
    private boolean updateTask(String task, String newTask){
        if (!newTask.equals("")) {
            TaskDatabase taskDatabase = new TaskDatabase(this);
            Task item = taskDatabase.getTask(task);
            // Only the text of the fetched Task changes; its id is left as getTask returned it.
            item.setText(newTask);
            taskDatabase.updateTask(item);
            Toast.makeText(getApplicationContext(), R.string.modifyTextTask, Toast.LENGTH_LONG).show();
            return true;
        } else {
            Toast.makeText(getApplicationContext(), R.string.nothingTextTask, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Stores a new Task holding only text. Returns true after the insert, or false with a toast
     * for an empty string, so the caller leaves tasks unchanged.
     */
    private boolean saveTask(String text) {
        if (!text.equals("")) {
            TaskDatabase dbManager = new TaskDatabase(this);
            Task task = new Task(text);
            dbManager.addTask(task);
            Toast.makeText(getApplicationContext(), R.string.completeTextTask, Toast.LENGTH_LONG).show();
            return true;
        } else {
            Toast.makeText(getApplicationContext(), R.string.nothingTextTask, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Looks the task up by text and deletes that record. Any exception propagates to
     * onContextItemSelected, which shows it as a toast before tasks is touched.
     */
    private void deleteTask(String item) {
        TaskDatabase dbManager = new TaskDatabase(this);
        Task task = dbManager.getTask(item);
        dbManager.deleteTask(task);
    }

    /**
     * Opens a dialog prefilled with the task text. On submit, updateTask writes the change and,
     * when it returns true, the first entry equal to the old text in tasks is replaced, e.g.
     * renaming "sing" to "dance" swaps that one row.
     */
    public void showEditDialog(final String task) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setFocusable(true);
        input.setHint(R.string.addTaskHint);
        input.setText(task);
        alert.setMessage(R.string.AddTaskPopis);
        alert.setView(input);
        // Setting Positive Button
        alert.setPositiveButton(R.string.submitButton,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String newTask = input.getText().toString();
                boolean status = updateTask(task, newTask);
                if (status) {
                    tasks.set(tasks.indexOf(task), newTask);
                    taskAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    // Hides the keyboard that was requested visible when the dialog opened.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
                }
            }
        });

        // Setting Negative Button
        alert.setNegativeButton(R.string.CloseAlertDialog,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
            }
        });

        // Showing Alert Message
        alert.show();
        // Focus and a visible soft input mode are requested after show, so the keyboard opens on
        // the text field without a tap.
        input.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Same dialog flow as showEditDialog but starting empty. On submit saveTask stores the text
     * and, on success, it is appended to tasks so the new row shows at the end.
     */
    public void addTaskAction(final View view) {
        final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setFocusable(true);
        input.setHint(R.string.addTaskHint);
        alert.setMessage(R.string.AddTaskPopis);
        alert.setView(input);
        // Setting Positive Button
        alert.setPositiveButton(R.string.submitButton,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String task = input.getText().toString();
                boolean status = saveTask(task);
                if (status) {
                    tasks.add(task);
                    taskAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
                }
            }
        });
        // Setting Negative Button
        alert.setNegativeButton(R.string.CloseAlertDialog,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
            }
        });

        // Showing Alert Message
        alert.show();
        input.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items are told apart by the order given in onCreateContextMenu, 1 for delete and 2 for
        // modify, not by item id.
        if (item.getOrder() == 1) {
            try {
                // The cast and targetView give the pressed row's TextView, whose text is the key
                // passed to deleteTask.
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                TextView textView = (TextView) info.targetView;
                String selectedTask = textView.getText().toString();
                deleteTask(selectedTask);
                // remove(Object) drops the first equal string, so exactly one row goes even when
                // several share the text.
                tasks.remove(selectedTask);
                taskAdapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), R.string.successDelete, Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "Error: " + ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (item.getOrder() == 2) {
            try {
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                TextView textView = (TextView) info.targetView;
                String selectedTask = textView.getText().toString();
                showEditDialog(selectedTask);
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "Error: " + ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Returns true for every item, so the selection counts as handled even when neither order
        // matched.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_tasks);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        tracker.a("Tasks Manager");

        tracker.a(new f.c().a());

        String background = PreferenceManager.getDefaultSharedPreferences(this).getString("Background", "1");
        ImageView imageView = (ImageView) findViewById(R.id.background);
        switch (Integer.parseInt(background)) {
        case 1: imageView.setImageDrawable(getResources().getDrawable(R.drawable.wood_texture)); break;
            case 2: imageView.setImageDrawable(getResources().getDrawable(R.drawable.stone_texture)); break;
            case 3: imageView.setImageDrawable(getResources().getDrawable(R.drawable.metal_texture)); break;
            case 4: imageView.setImageDrawable(getResources().getDrawable(R.drawable.marble_texture)); break;
            default: imageView.setImageDrawable(getResources().getDrawable(R.drawable.wood_texture)); break;
        }

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        Typeface font = android.support.v4.b.a.b.a(getApplicationContext(), R.font.autour);
        // Runs before the ad view is added, so it covers only the layout's own direct children.
        // Button extends TextView, so buttons are restyled too.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            }
        }
        e adView = new e(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(d_2.g);
        // Index 0 places the ad view ahead of the layout's existing children.
        linearLayout.addView(adView, 0);
        // Initiate a generic request to load it with an ad.
        c_2 adRequest = new c_2.a().a();
        adView.a(adRequest);
        TaskDatabase dbManager = new TaskDatabase(this);
        tasks = dbManager.getAllTasks();
        ListView listView = (ListView) findViewById(R.id.list);
        // task_list_item has to be a layout whose root is a TextView, because ArrayAdapter given
        // only a layout id binds each string to that root.
        taskAdapter = new ArrayAdapter<String>(this, R.layout.task_list_item, tasks);
        listView.setAdapter(taskAdapter);
        registerForContextMenu(listView);
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Arguments are group, item id, order and title; the order values are what
        // onContextItemSelected checks.
        menu.add(Menu.NONE, 1, 1, R.string.delete);
        menu.add(Menu.NONE, 2, 2, R.string.modify);
    }

    @Override
    public void onStart() {
        super.onStart();
        com.google.android.gms.a.e.a((Context) this).a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.a.e.a((Context) this).c(this);
    }
}
