/*
 * Tests the real-time tab of the events screen in a chosen device time zone. Event times are
 * defined in Mountain Time and shown converted to the device zone, with the zone's id displayed.
 * Each checkbox saves a firstValue flag in PrefEvents and sets a daily alarm five minutes before
 * the event, and a second click cancels both.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class EventsRealTimeTest extends AppTestBase {

    private void openEvents(String zone) {
        // Set before start so the screen reads this zone when it builds its labels.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        start(SAMPLE);
        open(R.id.menu_events);
    }

    /** The device-local time of an event given in Mountain Time, today. */
    private static LocalTime local(int hour, int minute) {
        ZoneId device = ZoneId.systemDefault();
        // Converting today's Mountain Time date and time to the device zone yields the local clock
        // time the screen should label and alarm on.
        return ZonedDateTime.of(LocalDate.now(device), LocalTime.of(hour, minute, 38), ZoneId.of("America/Denver"))
                .withZoneSameInstant(device).toLocalTime();
    }

    private static String label(LocalTime time) {
        // Hours are unpadded and minutes padded, as in 8:05 h.
        return time.getHour() + ":" + String.format("%02d", time.getMinute()) + " h";
    }

    @Test
    public void checkingAnEventSavesItAndSetsADailyAlarmFiveMinutesEarly() {
        openEvents("America/Sao_Paulo");
        assertEquals("America/Sao_Paulo", text(R.id.currentTimeZone));
        assertEquals(8, text(R.id.currentTime).length());
        assertEquals(label(local(8, 0)), text(R.id.ocleera8h));

        click(R.id.ocleera8h);
        assertTrue(activity.getSharedPreferences("PrefEvents", Context.MODE_PRIVATE).getBoolean("firstValue0", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        ZonedDateTime trigger = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault());
        // The alarm keeps the event's minutes less five, with seconds zeroed.
        assertEquals(local(8, 0).minusMinutes(5).withSecond(0), trigger.toLocalTime());
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // It must be the next occurrence, no more than a day ahead.
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        click(R.id.ocleera8h);
        assertNull(alarm(0));
        assertFalse(activity.getSharedPreferences("PrefEvents", Context.MODE_PRIVATE).getBoolean("firstValue0", true));
    }

    @Test
    public void eventTimesFollowTheDeviceZoneAndAlarmsKeepTheirMinutes() {
        openEvents("UTC");
        assertEquals("UTC", text(R.id.currentTimeZone));
        assertEquals(label(local(19, 30)), text(R.id.battle19h30));
        assertEquals(label(local(12, 55)), text(R.id.karkasse12h55));

        click(R.id.battle19h30);
        ZonedDateTime trigger = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(alarm(9).triggerAtTime), ZoneId.systemDefault());
        assertEquals(local(19, 30).minusMinutes(5).withSecond(0), trigger.toLocalTime());
    }

    @Test
    public void onlyKrakenAndRedDragonNotifyOnSetWeekdays() {
        openEvents("UTC");
        click(R.id.kraken13h30);
        click(R.id.dragon15h);
        click(R.id.mirage14h);
        // Kraken (code 11) and Red Dragon (code 13) carry specificDayWeek, which AlarmReceiver
        // uses to notify only on Tuesday, Thursday and Saturday; Mirage (code 12) does not.
        assertTrue(shadowOf(alarm(11).operation).getSavedIntent().getBooleanExtra("specificDayWeek", false));
        assertTrue(shadowOf(alarm(13).operation).getSavedIntent().getBooleanExtra("specificDayWeek", false));
        Intent mirage = shadowOf(alarm(12).operation).getSavedIntent();
        assertFalse(mirage.getBooleanExtra("specificDayWeek", true));
        assertEquals("Event reminder", mirage.getStringExtra("contentTitle"));
        assertEquals("The Mirage Isle Fish Fest starts in 5 minutes.", mirage.getStringExtra("contentText"));
    }

    @Test
    public void savedChecksComeBackWithTheirAlarms() {
        openEvents("UTC");
        activity.getSharedPreferences("PrefEvents", Context.MODE_PRIVATE).edit().putBoolean("firstValue3", true).commit();
        // Leaving and reopening the screen makes it reread PrefEvents, so the stored flag alone
        // must restore the check and re-create alarm 3.
        open(R.id.menu_home);
        open(R.id.menu_events);
        assertTrue(((CheckBox) view(R.id.mistmerrow13h)).isChecked());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(3).interval);
    }
}
