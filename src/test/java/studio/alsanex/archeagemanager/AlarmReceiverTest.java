/*
 * Calls AlarmReceiver.onReceive directly with hand-built intents, or fires an alarm the boss
 * screen scheduled, and counts the notifications it posts. Notifications are never cleared between
 * steps, so every count in these tests is cumulative. Two filters are checked: the weekday flag
 * and the game-clock window read from PrefsGameTime.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class AlarmReceiverTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * onReceive is called in-process rather than through a broadcast, so its posts are visible as
     * soon as it returns.
     */
    private void receive(Intent intent) {
        new AlarmReceiver().onReceive(context, intent.setClass(context, AlarmReceiver.class));
    }

    @Test
    public void aFiredBossAlarmPostsItsNotificationThatOpensMainActivity() {
        start(SAMPLE);
        open(R.id.menu_bosses);
        click(R.id.button6);
        // Request code 51 is the alarm button6 schedules; firing it delivers the saved intent to
        // the receiver.
        alarms().fireAlarm(alarm(51));
        idle();

        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Morpheus has respawned", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The boss Morpheus is back in the world.", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void weekdayAlarmsNotifyOnlyOnTuesdayThursdayAndSaturday() {
        int expected = 0;
        // Etc/GMT+12 is twelve hours behind UTC and Pacific/Kiritimati fourteen ahead, so the
        // three zones can fall on different weekdays and exercise both outcomes.
        for (String zone : new String[] {"Etc/GMT+12", "UTC", "Pacific/Kiritimati"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (day == Calendar.TUESDAY || day == Calendar.THURSDAY || day == Calendar.SATURDAY) expected++;
            // expected grows only on a qualifying day, so each assertion checks this zone's
            // outcome on top of the earlier ones.
            receive(new Intent().putExtra("specificDayWeek", true).putExtra("contentTitle", zone));
            assertEquals(zone, expected, notifications().size());
        }
    }

    @Test
    public void gameTimeAlarmsNotifyOnlyWithinNineRealMinutesOfTheEvent() {
        // 12:00 in game milliseconds; alarmID 20 is the id the crimson box schedules.
        long crimson = 12 * 60 * 60 * 1000;
        long[] realMinutesAway = {5, 8, 10, 30, 0};
        // The counts rise at 5 and 8 real minutes away and stay put at 10, 30 and 0, so the
        // event's own moment does not notify and neither does anything ten or more minutes out.
        int[] expected = {1, 2, 2, 2, 2};
        for (int i = 0; i < realMinutesAway.length; i++) {
            context.getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE).edit()
                    .putLong("currentRealTimeMillis", System.currentTimeMillis())
                    .putLong("gameTimeMillis", crimson - realMinutesAway[i] * 60 * 1000 * 6)
                    .commit();
            receive(new Intent().putExtra("alarmID", 20));
            assertEquals(realMinutesAway[i] + " minutes away", expected[i], notifications().size());
        }
        // Nine real hours after the anchor the game clock has run 54 hours: 05:30 becomes 11:30.
        context.getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE).edit()
                .putLong("currentRealTimeMillis", System.currentTimeMillis() - 9 * 60 * 60 * 1000)
                .putLong("gameTimeMillis", crimson - 5 * 60 * 1000 * 6 - 6 * 60 * 60 * 1000)
                .commit();
        receive(new Intent().putExtra("alarmID", 20));
        assertEquals("a day after the anchor", 3, notifications().size());
    }
}
