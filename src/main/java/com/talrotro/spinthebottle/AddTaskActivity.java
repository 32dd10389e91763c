/*
 * Collects one task text and stores it. addTaskNow rejects an empty entry with a toast and stays
 * open; otherwise it saves a new Task through TaskDatabase, closes itself and opens the task list.
 * onCreate only inflates the form and makes the tracker calls.
 */
package com.talrotro.spinthebottle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.a.f;
import com.google.android.gms.a.i;

public class AddTaskActivity extends Activity {
    i tracker;
    public void addTaskNow(View view) {
        EditText editText = (EditText) findViewById(R.id.editAddTask);
        String textTask = editText.getText().toString();
        if (!textTask.equals("")) {
            TaskDatabase dbManager = new TaskDatabase(this);
            Task task = new Task(textTask);
            dbManager.addTask(task);
            Toast.makeText(getApplicationContext(), R.string.completeTextTask, Toast.LENGTH_LONG).show();
            // Finishing before starting ManageTasksActivity drops this form from the back stack.
            // The new list screen loads its rows in onCreate, so the saved task appears.
            finish();
            startActivity(new Intent(this, ManageTasksActivity.class));
        } else {
            Toast.makeText(getApplicationContext(), R.string.nothingTextTask, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        tracker.a("Add Task");

        tracker.a(new f.c().a());
    }
}
