/*
 * Drives the boss screen's start/reset buttons and checks the PrefEvents flags, the start
 * timestamps, the RTC_WAKEUP alarms and the countdown text. The second test writes timestamps
 * before opening the screen to check how saved timers are restored.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class BossTest extends AppTestBase {
    private static final long HOUR = 60 * 60 * 1000;

    private SharedPreferences events() {
        return activity.getSharedPreferences("PrefEvents", Context.MODE_PRIVATE);
    }

    @Test
    public void startSetsTheAlarmAndCountsDownAndResetCancelsIt() {
        start(SAMPLE);
        open(R.id.menu_bosses);
        long now = System.currentTimeMillis();
        click(R.id.button5);

        assertEquals("RESET", text(R.id.button5));
        assertTrue(events().getBoolean("boss0", false));
        // The 5000 ms tolerances absorb time spent between reading now and the click.
        assertEquals(now, events().getLong("initiateBoss0", 0), 5000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(50);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(now + 12 * HOUR, alarm.triggerAtTime, 5000);
        assertEquals("Hanure has respawned", shadowOf(alarm.operation).getSavedIntent().getStringExtra("contentTitle"));
        assertEquals("The boss Hanure is back in the world.", shadowOf(alarm.operation).getSavedIntent().getStringExtra("contentText"));
        ((BossFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).updateTime();
        // The prefix accepts anywhere from 50 to 59 seconds, so up to about ten seconds may pass
        // before the refresh.
        assertTrue(text(R.id.showTime5).startsWith("11h 59m 5"));

        click(R.id.button7);
        // button7 schedules request code 52 four hours ahead, a shorter timer than button5's
        // twelve.
        assertEquals(now + 4 * HOUR, alarm(52).triggerAtTime, 5000);

        click(R.id.button5);
        assertEquals("START", text(R.id.button5));
        assertEquals("0h 0m 0s", text(R.id.showTime5));
        assertNull(alarm(50));
        assertFalse(events().getBoolean("boss0", true));
    }

    @Test
    public void savedTimersShowTheirTimeLeftAndExpiredOnesReturnToStart() {
        start(SAMPLE);
        long now = System.currentTimeMillis();
        events().edit()
                .putBoolean("boss1", true).putLong("initiateBoss1", now - 8 * HOUR + (HOUR + 23 * 60 * 1000 + 45 * 1000 + 500))
                .putBoolean("boss2", true).putLong("initiateBoss2", now - 5 * HOUR)
                .commit();
        open(R.id.menu_bosses);

        assertEquals("RESET", text(R.id.button6));
        assertEquals("1h 23m 45s", text(R.id.showTime6));
        assertEquals("START", text(R.id.button7));
        assertEquals("0h 0m 0s", text(R.id.showTime7));
        assertFalse(events().getBoolean("boss2", true));
    }
}
