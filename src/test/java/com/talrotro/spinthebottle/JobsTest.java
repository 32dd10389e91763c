/*
 * Drives each screen of the app in Robolectric: it starts activities through their full creation
 * lifecycle, then clicks views, calls handlers or advances the main looper's clock to reach timed
 * steps. Results are read back through shadows (the next started intent, the latest dialog or
 * toast, a drawable's source resource) and through the same TaskDatabase the screens use.
 * Preferences are committed before a screen starts because screens read them while being created.
 * The expected task lists assume each test begins with an empty table, and the last test pins the
 * id-based database rules that the screen tests rest on.
 */
package com.talrotro.spinthebottle;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One test for each job of the app, started as Android starts it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TaskDatabase database = new TaskDatabase(context);

    /**
     * setup() runs create, start, post-create, resume and visible, so views are laid out and
     * listeners are in place before the test touches them.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Advances the main looper by the given time and runs each task that comes due; idle(0) runs
     * only what is already due, such as work posted by a click.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next started intent off the shadow's queue, so consecutive calls see consecutive
     * starts; it throws a NullPointerException if nothing was started.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the resource id the background drawable was created from, so tests can compare it with
     * R.drawable constants.
     */
    private static int backgroundOf(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.background)).getDrawable()).getCreatedFromResId();
    }

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Expects the latest dialog's view to be an EditText; the final idle lets work posted by the
     * positive button, such as a list refresh or a toast, finish before the test asserts.
     */
    private static void submitDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /**
     * Idling first lets pending layout create the list's row views, since getChildAt sees only
     * laid-out rows; the tests use menu item 0 to delete and item 1 to modify.
     */
    private static void longPressRow(ListView list, int row, int menuItem) {
        idle(0);
        list.getChildAt(row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(menuItem);
    }

    @Test
    public void splashShowsLogoThenOpensMenuAfterOneSecond() {
        // Uses the launch intent the package manager resolves for this app, so the splash starts
        // the way the launcher starts it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        StartLogo splash = start(StartLogo.class, launch);
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
        assertFalse(splash.isFinishing());
        // The move to the menu is timed: the splash is not finishing before the clock moves and is
        // finishing once 1000 ms have passed.
        idle(1000);
        assertTrue(splash.isFinishing());
        assertEquals(MenuActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void menuShowsBackgroundFontBannerAndOpensEachScreen() {
        // Committed before the menu starts because the menu picks its background while being
        // created; value 2 maps to the stone texture.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Background", "2").commit();
        MenuActivity menu = start(MenuActivity.class, null);
        assertEquals(R.drawable.stone_texture, backgroundOf(menu));
        LinearLayout layout = menu.findViewById(R.id.linearLayout);
        assertEquals(context.getResources().getFont(R.font.autour), ((TextView) layout.getChildAt(0)).getTypeface());
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof com.google.android.gms.ads.e);
        // The first four children of the layout open these screens in this order.
        Class<?>[] screens = {MainAct_RotateBottle.class, ManageTasksActivity.class, SettingsActivity.class, About.class};
        for (int i = 0; i < screens.length; i++) {
            // isFinishing never resets, so once Settings finishes the menu at i = 2, the check
            // stays true at i = 3 for About.
            layout.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), nextScreen(menu));
            // Only Settings closes the menu.
            assertEquals(i >= 2, menu.isFinishing());
        }
    }

    @Test
    public void spinShowsStoredTaskOnceTheBottleStops() {
        database.addTask(new Task("Sing a song"));
        MainAct_RotateBottle spin = start(MainAct_RotateBottle.class, null);
        View screen = ((ViewGroup) spin.findViewById(android.R.id.content)).getChildAt(0);
        View bottle = spin.findViewById(R.id.ImageView);
        // Taps the root view of the content, the whole screen, rather than the bottle.
        screen.performClick();
        Animation rotation = bottle.getAnimation();
        // A tap starts a 5300 ms rotation; the second tap must leave the same Animation object in
        // place.
        assertEquals(5300, rotation.getDuration());
        screen.performClick();
        assertSame("a tap while spinning is ignored", rotation, bottle.getAnimation());
        // The dialog comes 5500 ms after the tap, 200 ms after the rotation ends: none shows at
        // 5499 ms, and one more millisecond shows it. With one stored task, its text is the only
        // possible message.
        idle(5499);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(1);
        assertEquals("Sing a song", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void spinWithNoTasksOffersTheTaskList() {
        MainAct_RotateBottle spin = start(MainAct_RotateBottle.class, null);
        // Calls the click handler directly with a null view, so the handler must not need its
        // view.
        spin.onClickAction(null);
        idle(5500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.No_Tasks), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(spin.isFinishing());
        assertEquals(ManageTasksActivity.class.getName(), nextScreen(spin));
    }

    @Test
    public void spinWithTasksOffShowsNoDialogAndAllowsTheNextSpin() {
        // With Tasks off the stop shows no dialog; the second call producing a new Animation
        // proves the spinning state was cleared when the spin stopped.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Tasks", false).commit();
        database.addTask(new Task("Sing a song"));
        MainAct_RotateBottle spin = start(MainAct_RotateBottle.class, null);
        View bottle = spin.findViewById(R.id.ImageView);
        spin.onClickAction(null);
        Animation first = bottle.getAnimation();
        idle(5500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        spin.onClickAction(null);
        assertNotSame(first, bottle.getAnimation());
    }

    @Test
    public void spinLeftBeforeItEndsCanSpinAgainOnReturn() {
        // Runs once with Tasks off and once with Tasks on; with Tasks on and the table empty, any
        // dialog would be the no-tasks one.
        for (boolean tasksOn : new boolean[] {false, true}) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("Tasks", tasksOn).commit();
            ActivityController<MainAct_RotateBottle> controller = Robolectric.buildActivity(MainAct_RotateBottle.class).setup();
            View bottle = controller.get().findViewById(R.id.ImageView);
            controller.get().onClickAction(null);
            Animation first = bottle.getAnimation();
            // The screen is stopped before the rotation ends, and the full 5500 ms pass while it
            // is stopped; on return no dialog may show and a fresh spin must start.
            controller.pause().stop();
            idle(5500);
            controller.restart().start().resume();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            controller.get().onClickAction(null);
            assertNotSame(first, bottle.getAnimation());
        }
    }

    @Test
    public void backAndHomeLeaveTheSpinThroughTheInterstitial() {
        MainAct_RotateBottle byBack = start(MainAct_RotateBottle.class, null);
        byBack.onBackPressed();
        assertTrue(byBack.isFinishing());
        MainAct_RotateBottle byHome = start(MainAct_RotateBottle.class, null);
        // The home button arrives as an options item with android.R.id.home, which must be
        // reported as handled and must close the screen as back does.
        assertTrue(byHome.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(byHome.isFinishing());
    }

    @Test
    public void taskListAddsDeletesAndModifiesTasks() {
        database.addTask(new Task("Dance"));
        ManageTasksActivity screen = start(ManageTasksActivity.class, null);
        LinearLayout layout = screen.findViewById(R.id.linearLayout);
        // Child 0 of the layout is the banner and child 1 the add button.
        assertTrue(layout.getChildAt(0) instanceof com.google.android.gms.ads.e);
        ListView list = screen.findViewById(R.id.list);
        layout.getChildAt(1).performClick();
        submitDialog("Jump");
        assertEquals(asList("Dance", "Jump"), database.getAllTasks());
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is Dance here; deleting it leaves Jump in row 0, which the modify step then
        // renames to Run, keeping the list at one row.
        longPressRow(list, 0, 0);
        assertEquals(context.getString(R.string.successDelete), lastToast());
        assertEquals(asList("Jump"), database.getAllTasks());
        longPressRow(list, 0, 1);
        submitDialog("Run");
        assertEquals(asList("Run"), database.getAllTasks());
        assertEquals("Run", list.getAdapter().getItem(0));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void taskListDialogsRefuseEmptyText() {
        database.addTask(new Task("Dance"));
        ManageTasksActivity screen = start(ManageTasksActivity.class, null);
        ListView list = screen.findViewById(R.id.list);
        // Calls the add handler directly instead of clicking its button.
        screen.addTaskAction(null);
        submitDialog("");
        assertEquals(context.getString(R.string.nothingTextTask), lastToast());
        longPressRow(list, 0, 1);
        // Clears the first toast so the next assertion can pass only on the toast from the modify
        // dialog.
        ShadowToast.reset();
        submitDialog("");
        assertEquals(context.getString(R.string.nothingTextTask), lastToast());
        // Neither refused dialog changed the table or the list.
        assertEquals(asList("Dance"), database.getAllTasks());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void addScreenStoresTaskAndOpensTheListButRefusesEmptyText() {
        AddTaskActivity add = start(AddTaskActivity.class, null);
        EditText field = add.findViewById(R.id.editAddTask);
        // The save button is the field's sibling, the second child of the same parent.
        View save = ((ViewGroup) field.getParent()).getChildAt(1);
        // An empty field gives a toast and keeps the screen open.
        save.performClick();
        assertEquals(context.getString(R.string.nothingTextTask), lastToast());
        assertFalse(add.isFinishing());
        field.setText("Hop");
        save.performClick();
        assertEquals(context.getString(R.string.completeTextTask), lastToast());
        assertEquals(asList("Hop"), database.getAllTasks());
        assertTrue(add.isFinishing());
        assertEquals(ManageTasksActivity.class.getName(), nextScreen(add));
    }

    @Test
    public void editScreenChangesTheGivenTaskButRefusesEmptyText() {
        database.addTask(new Task("Old"));
        database.addTask(new Task("Other"));
        ModifyTaskActivity edit = start(ModifyTaskActivity.class,
                new Intent(context, ModifyTaskActivity.class).putExtra("obsah", "Old"));
        EditText field = edit.findViewById(R.id.editAddTask);
        View save = ((ViewGroup) field.getParent()).getChildAt(1);
        assertEquals("Old", field.getText().toString());
        field.setText("");
        save.performClick();
        assertEquals(context.getString(R.string.nothingTextTask), lastToast());
        field.setText("New");
        save.performClick();
        // The untouched second row proves that only the row found by text changed, and New keeps
        // the old row's place because order is by id.
        assertEquals(asList("New", "Other"), database.getAllTasks());
        assertEquals(ManageTasksActivity.class.getName(), nextScreen(edit));
    }

    @Test
    public void settingsAreSavedAndTheNewMenuAppliesThem() {
        SettingsActivity settings = start(SettingsActivity.class, null);
        ListPreference background = (ListPreference) settings.findPreference("Background");
        // Defaults: background 1 and Tasks checked.
        assertEquals("1", background.getValue());
        assertTrue(((CheckBoxPreference) settings.findPreference("Tasks")).isChecked());
        // ListPreference.setValue persists the choice, so the menu started from the intent that
        // back produces reads 3 and shows the metal texture.
        background.setValue("3");
        settings.onBackPressed();
        Intent menu = shadowOf(settings).getNextStartedActivity();
        assertEquals(R.drawable.metal_texture, backgroundOf(start(MenuActivity.class, menu)));
    }

    @Test
    public void aboutUsesTheFontAndOpensTheStorePage() {
        About about = start(About.class, null);
        LinearLayout layout = about.findViewById(R.id.linearLayout);
        assertEquals(context.getResources().getFont(R.font.autour), ((TextView) layout.getChildAt(0)).getTypeface());
        layout.getChildAt(1).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.talrotro.spinthebottle"), store.getData());
    }

    @Test
    public void everyScreenSendsItsHitToTheSharedTrackerAndReportsStartAndStop() {
        Class<?>[] screens = {MenuActivity.class, MainAct_RotateBottle.class, ManageTasksActivity.class,
                AddTaskActivity.class, ModifyTaskActivity.class, SettingsActivity.class, About.class};
        ActivityController<? extends Activity> controller = null;
        // Each screen is built and set up in turn; the controller kept after the loop is the last
        // one, About.
        for (Class<?> screen : screens) {
            controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
        }
        List<String> names = new ArrayList<>();
        // All screens send through the one tracker the application holds, so the screen names read
        // from the &cd field of the hits come in start order, seven names for seven screens.
        for (Map<String, String> hit : ((AnalyticsApplication) context).getTracker().sentHits) {
            names.add(hit.get("&cd"));
        }
        assertEquals(asList("Main Menu", "Play", "Tasks Manager", "Add Task", "Edit Task", "Settings", "About"), names);
        // The analytics object returned for this context is the single instance kept per
        // application, so it holds the start that About reported and drops it on stop.
        com.google.android.gms.a.e analytics = com.google.android.gms.a.e.a(context);
        assertTrue(analytics.startedScreens.contains(controller.get()));
        controller.stop();
        assertFalse(analytics.startedScreens.contains(controller.get()));
    }

    @Test
    public void taskDatabaseFindsByTextAndChangesOnlyThatRow() {
        // The rows get ids 1, 2 and 3 in insert order, with A twice.
        database.addTask(new Task("A"));
        database.addTask(new Task("B"));
        database.addTask(new Task("A"));
        assertEquals(3, database.getTaskCount());
        // The lookup returns the oldest A, id 1, so the update changes only the first row and the
        // later A stays.
        Task first = database.getTask("A");
        first.setText("C");
        database.updateTask(first);
        assertEquals(asList("C", "B", "A"), database.getAllTasks());
        database.deleteTask(database.getTask("B"));
        assertEquals(asList("C", "A"), database.getAllTasks());
        // Once B is deleted, the lookup finds nothing and returns null.
        assertNull(database.getTask("B"));
    }
}
