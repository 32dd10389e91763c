/*
 * Keeps the game's tasks in one SQLite table in which SQLite assigns each row's id and the text is
 * the only field the app writes. Each public method opens the database through the helper, does
 * one insert, count, query, update or delete, and closes the helper before returning. No
 * connection stays open between calls, so the methods can be called in any order. Lookups order by
 * id, which makes insertion order the list order and picks the oldest row among equal texts.
 */
package com.talrotro.spinthebottle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the tasks: one table of ids and texts.
 */
public class TaskDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "tasksManager";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_TASKS = "tasks";
    private static final String KEY_ID = "id";
    private static final String KEY_TEXT = "text";

    public TaskDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the row id, so an insert that leaves it out gets its id
        // from SQLite.
        db.execSQL("CREATE TABLE " + TABLE_TASKS + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_TEXT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Stores only the text; any id the task carries is ignored, and the new row's id comes from
     * SQLite.
     */
    public void addTask(Task task) {
        ContentValues values = new ContentValues();
        values.put(KEY_TEXT, task.getText());
        getWritableDatabase().insert(TABLE_TASKS, null, values);
        close();
    }

    public int getTaskCount() {
        // queryNumEntries returns a long, and this cast narrows it to an int.
        int count = (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_TASKS);
        close();
        return count;
    }

    /** The texts of all tasks in stored order. */
    public List<String> getAllTasks() {
        List<String> tasks = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query(TABLE_TASKS, new String[]{KEY_TEXT}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            tasks.add(cursor.getString(0));
        }
        // The cursor is closed before the helper closes the database it reads from.
        cursor.close();
        close();
        return tasks;
    }

    /** The first stored task with this text, or null when none has it. */
    public Task getTask(String text) {
        // With duplicate texts, ordering by id and limiting to one row returns the oldest: rows
        // A(1), B(2), A(3) give the task with id 1.
        Cursor cursor = getReadableDatabase().query(TABLE_TASKS, new String[]{KEY_ID, KEY_TEXT},
                KEY_TEXT + " = ?", new String[]{text}, null, null, KEY_ID, "1");
        Task task = cursor.moveToFirst() ? new Task(cursor.getInt(0), cursor.getString(1)) : null;
        cursor.close();
        close();
        return task;
    }

    public void updateTask(Task task) {
        ContentValues values = new ContentValues();
        values.put(KEY_TEXT, task.getText());
        // Matches by id alone, so the text that was looked up plays no part; an id with no row
        // changes nothing and raises no error.
        getWritableDatabase().update(TABLE_TASKS, values, KEY_ID + " = ?", new String[]{String.valueOf(task.getId())});
        close();
    }

    public void deleteTask(Task task) {
        // Removes by id only, so other rows with the same text stay.
        getWritableDatabase().delete(TABLE_TASKS, KEY_ID + " = ?", new String[]{String.valueOf(task.getId())});
        close();
    }
}
