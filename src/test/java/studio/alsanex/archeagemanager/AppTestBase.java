/*
 * Gives every test a Robolectric run of the real activity: start builds MainActivity on a chosen
 * database file, open and click drive it, and idle lets queued main-thread work run after each
 * step. The alarm helpers read the shadow AlarmManager so tests can find what a screen scheduled
 * by request code. finish tears the activity down and puts the default locale and time zone back,
 * since tests change both.
 */
package studio.alsanex.archeagemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Starts MainActivity as its users do, on a database file, and drives it through its menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String SAMPLE = "stubs/sample-database.json";
    /**
     * Captured when the test instance is built, before any test body runs, so finish can restore
     * them.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    MainActivity start(String databaseFile) {
        // Set before setup because onCreate attaches the partners listener during setup.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, databaseFile);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Opens a screen through MainActivity's options menu. */
    void open(int menuItemId) {
        shadowOf(activity).clickMenuItem(menuItemId);
        idle();
    }

    static void idle() {
        // Advances the paused main looper by 50 ms of fake time and runs the tasks that come due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Types into a field and presses Enter on it, with the focus there. */
    void enter(int id, String value) {
        TextView field = view(id);
        field.setText(value);
        field.requestFocus();
        // The shadow's current focus is set as well so code asking the activity for its focused
        // view gets this field.
        shadowOf(activity).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    static ShadowAlarmManager alarms() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The scheduled alarm whose PendingIntent has this request code, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // The first alarm whose PendingIntent carries this request code wins.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm;
        }
        return null;
    }

    /** The clock threads of a screen still running, once those that were stopped have ended. */
    static int clocks(Class<?> screen) throws InterruptedException {
        int running = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class is nested inside the screen class are counted, which is how
            // a screen's clock threads are told apart.
            if (thread.getClass().getEnclosingClass() != screen) continue;
            // Each thread gets up to 200 ms to end; one still alive after that counts as running.
            thread.join(200);
            if (thread.isAlive()) running++;
        }
        return running;
    }

    static String json(String content) throws IOException {
        // The file is removed at JVM exit, and its path is what start takes.
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @After
    public void finish() {
        if (controller != null) {
            // Pausing, stopping and destroying lets the screens stop their clock threads before
            // the next test.
            controller.pause().stop().destroy();
            idle();
        }
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }
}
