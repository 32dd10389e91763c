/*
 * Edits one task whose current text arrives in the "obsah" intent extra. onCreate prefills the
 * field with it, and addTaskNow looks that text up in TaskDatabase, sets the new text and updates
 * the record.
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

public class ModifyTaskActivity extends Activity {
    i tracker;
    public void addTaskNow(View view) {
        EditText editText = (EditText) findViewById(R.id.editAddTask);
        String textTask = editText.getText().toString();
        // An empty field only shows a toast, and the screen stays open so the user can retype.
        if (!textTask.equals("")) {
            TaskDatabase dbManager = new TaskDatabase(this);
            String old = getIntent().getStringExtra("obsah");
            Task task = dbManager.getTask(old);
            task.setText(textTask);
            dbManager.updateTask(task);
            Toast.makeText(getApplicationContext(), R.string.modifyTextTask, Toast.LENGTH_LONG).show();
            // Closing this form and opening ManageTasksActivity anew makes the list reload from
            // the database in its onCreate, showing the edited text.
            finish();
            startActivity(new Intent(this, ManageTasksActivity.class));
        } else {
            Toast.makeText(getApplicationContext(), R.string.nothingTextTask, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_task_layout);
        String text = getIntent().getStringExtra("obsah");
        EditText editText = (EditText) findViewById(R.id.editAddTask);
        editText.setText(text);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();

        tracker.a("Edit Task");

        tracker.a(new f.c().a());
    }
}
