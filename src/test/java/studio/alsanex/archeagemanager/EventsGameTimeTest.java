/*
 * Tests the game-time tab of the events screen, where a game time typed by the user becomes an
 * anchor in PrefsGameTime and the shown clock runs six times faster than real time from that
 * anchor. Countdowns are shown in real hours and minutes until each event's next game-time start.
 * Checking an event's box schedules alarms seven real minutes before its starts, repeating every
 * four real hours, and setting the time again clears them.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class EventsGameTimeTest extends AppTestBase {
    private static final long FOUR_HOURS = 4 * 60 * 60 * 1000;

    private SharedPreferences gameTime() {
        return activity.getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE);
    }

    private void openGameTime() {
        start(SAMPLE);
        open(R.id.menu_events);
        ((TabLayout) view(R.id.tabsEvent)).getTabAt(1).select();
        idle();
    }

    private void setGameTime(String hour, String minute) {
        enter(R.id.hourGame, hour);
        enter(R.id.minuteGame, minute);
        click(R.id.setGameTime);
    }

    @Test
    public void setGameTimeShowsTheGameClockAndTheCountdowns() {
        openGameTime();
        setGameTime("13", "30");

        // 13:30 is 13.5 hours, 48,600,000 ms.
        assertEquals(48600000L, gameTime().getLong("gameTimeMillis", 0));
        assertEquals("13:30", text(R.id.currentGameTime));
        // Countdowns are real time: crimson at 12:00 is 22.5 game hours from 13:30, 3.75 real
        // hours, shown as 03:45; clockwork's 14:00 is 30 game minutes, 5 real.
        assertEquals("03:45", text(R.id.crimsonTime));
        assertEquals("01:45", text(R.id.grimghastTime));
        assertEquals("00:45", text(R.id.sungoldTime));
        assertEquals("00:45", text(R.id.haslaTime));
        assertEquals("00:05", text(R.id.clockworthTime));
    }

    @Test
    public void theGameClockRunsSixTimesFasterFromTheSavedAnchor() {
        start(SAMPLE);
        // Ten real minutes before the anchor's real time is 60 game minutes, so 13:30 becomes
        // 14:30 and sungold's 18:00 is 210 game minutes, 35 real.
        gameTime().edit().putBoolean("isConfigured", true).putLong("gameTimeMillis", 48600000L)
                .putLong("currentRealTimeMillis", System.currentTimeMillis() - 10 * 60 * 1000).commit();
        open(R.id.menu_events);
        assertEquals("14:30", text(R.id.currentGameTime));
        assertEquals("00:35", text(R.id.sungoldTime));
    }

    @Test
    public void clockworkCountsToItsNextOpening() {
        openGameTime();
        setGameTime("1", "0");
        // From 01:00 the next opening is 02:00, 60 game minutes or 10 real; from 20:00 it is 02:00
        // next day, six game hours or one real hour.
        assertEquals("00:10", text(R.id.clockworthTime));
        setGameTime("20", "0");
        assertEquals("01:00", text(R.id.clockworthTime));
    }

    @Test
    public void enterClampsHourAndMinute() {
        openGameTime();
        enter(R.id.hourGame, "30");
        enter(R.id.minuteGame, "75");
        // The hour caps at 24 and the minute at 59, and 24 itself is accepted.
        assertEquals("24", text(R.id.hourGame));
        assertEquals("59", text(R.id.minuteGame));
        enter(R.id.hourGame, "24");
        assertEquals("24", text(R.id.hourGame));
    }

    @Test
    public void aBoxSetsFourHourAlarmsSevenRealMinutesEarly() {
        openGameTime();
        setGameTime("13", "30");
        long now = System.currentTimeMillis();
        click(R.id.sungoldCheck);
        click(R.id.clockworthCheck);

        ShadowAlarmManager.ScheduledAlarm sungold = alarm(23);
        // Four real hours is 24 game hours, so the alarm repeats at the same game time each game
        // day.
        assertEquals(FOUR_HOURS, sungold.interval);
        // 18:00 is 270 game minutes away, 45 real minutes: the alarm rings 38 minutes from now.
        assertEquals(now + 38 * 60 * 1000, sungold.triggerAtTime, 5000);
        assertEquals(23, shadowOf(sungold.operation).getSavedIntent().getIntExtra("alarmID", 0));
        assertEquals("Sungold Rift is about to start", shadowOf(sungold.operation).getSavedIntent().getStringExtra("contentTitle"));
        // Clockwork opens at 14:00 (5 real minutes away, so the first ring is already due) and 02:00.
        assertEquals(now - 2 * 60 * 1000, alarm(25).triggerAtTime, 5000);
        // Clockwork's second alarm is for 02:00, 12.5 game hours after 13:30, so 125 real minutes
        // ahead less the seven-minute lead.
        assertEquals(now + (12 * 60 + 30) * 60 * 1000 / 6 - 7 * 60 * 1000, alarm(22).triggerAtTime, 5000);
        // The sungold box keeps its state under index 2.
        assertTrue(gameTime().getBoolean("isCheckedNotificate2", false));
    }

    @Test
    public void aBoxCheckedDaysAfterTheAnchorRingsBeforeTheNextEvent() {
        long now = System.currentTimeMillis();
        // Written through the application context because the activity does not exist until
        // openGameTime starts it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE).edit()
                .putBoolean("isConfigured", true).putLong("gameTimeMillis", 48600000L)
                .putLong("currentRealTimeMillis", now - 10 * 60 * 60 * 1000).commit();
        openGameTime();
        click(R.id.sungoldCheck);
        // 13:30 plus 60 game hours is 01:30; 18:00 is 165 real minutes away, the alarm 158.
        assertEquals(now + 158 * 60 * 1000, alarm(23).triggerAtTime, 5000);
    }

    @Test
    public void setClearsEveryBoxAndAlarm() {
        openGameTime();
        setGameTime("13", "30");
        click(R.id.crimsonCheck);
        click(R.id.clockworthCheck);
        // Setting a new time unchecks every box and cancels alarms 20, 22 and 25, and the stored
        // box flags go back to false.
        setGameTime("8", "0");

        assertFalse(((CheckBox) view(R.id.crimsonCheck)).isChecked());
        assertFalse(((CheckBox) view(R.id.clockworthCheck)).isChecked());
        assertNull(alarm(20));
        assertNull(alarm(22));
        assertNull(alarm(25));
        assertFalse(gameTime().getBoolean("isCheckedNotificate0", true));
    }
}
