/*
 * Shows a live in-game clock and countdowns to rift events, and schedules repeating notifications
 * for them. The set button stores the entered in-game hour and minute as milliseconds, together
 * with the real timestamp, in the "PrefsGameTime" preferences. Both updateTime and startAlarm
 * rebuild the current in-game time from those two values, with in-game time running six times
 * faster than real time. A background thread calls updateTime on the UI thread every six seconds
 * until onDestroyView interrupts it. Each of the five checkboxes saves its state under
 * "isCheckedNotificate" plus its index and starts or cancels an alarm with ID 20 plus that index,
 * and the third box also uses alarm 25.
 */
package studio.alsanex.archeagemanager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TabFragEventB extends Fragment {

    /**
     * Countdown labels in the order updateTime fills them: label i gets the i-th start minute of
     * its eventStartStamp array. The clockwork countdown is kept apart in clockworthTime because
     * that event opens twice per in-game day.
     */
    private static final int[] IDS_TIME2_START = new int[]{R.id.crimsonTime, R.id.grimghastTime, R.id.sungoldTime,
            R.id.haslaTime};

    /**
     * Notification checkboxes. List position i maps to preference key "isCheckedNotificate"+i and
     * to alarm ID 20+i, so this order must match the listeners below and the order of eventNames
     * and eventStartStamp in startAlarm.
     */
    private static final int[] IDS_CHECK_NOTIFICATE = new int[]{R.id.crimsonCheck, R.id.grimghastCheck,
            R.id.clockworthCheck, R.id.sungoldCheck, R.id.haslaCheck};

    private List<TextView> time2Start;

    private List<CheckBox> check2BNotificate;

    Button setGameTime;

    EditText hourGameTime;

    EditText minuteGameTime;

    TextView currentGameTime;

    TextView clockworthTime;

    /**
     * Refresh loop, created for each view in onCreateView and stopped in onDestroyView.
     */
    Thread timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_frag_event_b, container, false);

        time2Start = new ArrayList<TextView>();
        for (int id : IDS_TIME2_START) {
            TextView time2StartObject = (TextView) rootView.findViewById(id);
            time2Start.add(time2StartObject);
        }

        check2BNotificate = new ArrayList<CheckBox>();
        for (int id : IDS_CHECK_NOTIFICATE) {
            CheckBox check2BNotificateObject = (CheckBox) rootView.findViewById(id);
            check2BNotificate.add(check2BNotificateObject);
        }

        setGameTime = (Button) rootView.findViewById(R.id.setGameTime);
        currentGameTime = (TextView) rootView.findViewById(R.id.currentGameTime);
        clockworthTime = (TextView) rootView.findViewById(R.id.clockworthTime);
        hourGameTime = (EditText) rootView.findViewById(R.id.hourGame);
        minuteGameTime = (EditText) rootView.findViewById(R.id.minuteGame);

        // On Enter, clamps the hour to at most 24 and closes the keyboard. Enter is consumed even
        // when the field is empty, and other keys pass through. An hour of 24 later shows as 00
        // because updateTime reduces hours modulo 24.
        hourGameTime.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (hourGameTime.length() > 0) {
                            if (Integer.valueOf(hourGameTime.getText().toString()) > 24) {
                                hourGameTime.setText("24");
                            }
                            // The keyboard is hidden before clearFocus because hideSoftKeyboard
                            // takes the window token from the activity's currently focused view.
                            hideSoftKeyboard(getActivity());
                            hourGameTime.clearFocus();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Same Enter handling as the hour field, with minutes clamped to at most 59.
        minuteGameTime.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (minuteGameTime.length() > 0) {
                            if (Integer.valueOf(minuteGameTime.getText().toString()) > 59)
                                minuteGameTime.setText("59");
                            hideSoftKeyboard(getActivity());
                            minuteGameTime.clearFocus();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        setGameTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when both fields hold text. The new calibration point is the entered
                // in-game time in milliseconds paired with the real time of the click, so 10:30 is
                // stored as 37,800,000 ms.
                if (hourGameTime.length() > 0 && minuteGameTime.length() > 0) {
                    long time1 = Long.valueOf(hourGameTime.getText().toString()) * 60 * 60 * 1000;
                    long time2 = Long.valueOf(minuteGameTime.getText().toString()) * 60 * 1000;
                    long gameTimeMillis = time1 + time2;

                    long currentRealTimeMillis = System.currentTimeMillis();

                    SharedPreferences sPrefs = getActivity().getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE);
                    SharedPreferences.Editor sPrefsEditor = sPrefs.edit();

                    sPrefsEditor.putLong("gameTimeMillis", gameTimeMillis);
                    sPrefsEditor.putLong("currentRealTimeMillis", currentRealTimeMillis);
                    sPrefsEditor.putBoolean("isConfigured", true);
                    sPrefsEditor.apply();

                    // Alarms scheduled from the old calibration would fire at the wrong in-game
                    // time. Every box is therefore unchecked, alarms 20 to 24 and the second
                    // clockwork alarm 25 are cancelled, and the stored flags are cleared.
                    // Unchecking a box that was checked also fires its listener, which saves and
                    // cancels in the same way.
                    for (int i = 0; i < 5; i++) {
                        check2BNotificate.get(i).setChecked(false);
                        cancelAlarm(20 + i);
                        sPrefsEditor.putBoolean("isCheckedNotificate" + i, false);
                        sPrefsEditor.commit();
                    }
                    cancelAlarm(25);

                    // Redraws at once instead of waiting for the next six-second tick.
                    updateTime();
                }
            }
        });

        // Each 6-second real sleep advances the in-game clock by 36 seconds. An interrupt during
        // sleep throws InterruptedException, which is caught outside the loop and so ends the
        // thread.
        timer = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(6000);
                        Activity activity = getActivity();
                        if (activity == null) break; // detached while this thread slept
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) updateTime(); // updateTime reads getActivity()
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();

        // Listeners are attached before the saved states are restored below. Restoring a checked
        // box then goes through its listener and reschedules its alarm from the current
        // calibration.
        check2BNotificate.get(0).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                savePreferences(0); // Crimson Rift
                if (b == true) startAlarm(20);
                else cancelAlarm(20);
            }
        });

        check2BNotificate.get(1).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                savePreferences(1); // Grimghast Rift
                if (b == true) startAlarm(21);
                else cancelAlarm(21);
            }
        });

        check2BNotificate.get(2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The clockwork event opens twice per in-game day, so alarm 22 covers the first
                // opening and 25 the second; both are started and cancelled together.
                savePreferences(2); // Clockwork Rift
                if (b == true) {
                    startAlarm(22);
                    startAlarm(25);
                } else {
                    cancelAlarm(22);
                    cancelAlarm(25);
                }
            }
        });

        check2BNotificate.get(3).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                savePreferences(3); // Sungold Rift
                if (b == true) startAlarm(23);
                else cancelAlarm(23);
            }
        });

        check2BNotificate.get(4).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                savePreferences(4); // Hasla Rift
                if (b == true) startAlarm(24);
                else cancelAlarm(24);
            }
        });

        // setChecked(true) fires the listener above, which saves the flag again and calls
        // startAlarm, replacing any pending alarm with the same ID. Boxes stored as false stay
        // unchecked and fire no listener.
        for (int i = 0; i < 5; i++) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE);
            boolean isCheckedNotificate = sharedPreferences.getBoolean("isCheckedNotificate" + i, false);

            if (isCheckedNotificate == true) {
                check2BNotificate.get(i).setChecked(true);
            }
        }

        // Draws the clock immediately; it stays blank until the set button has stored a
        // calibration.
        updateTime();

        return rootView;
    }

    /**
     * Builds a PendingIntent with the same receiver class and request code as startAlarm. Intent
     * matching ignores extras, so this finds and cancels the alarm for alarmID.
     */
    public void cancelAlarm(int alarmID) {
        Intent intentAlarm = new Intent(getActivity().getApplicationContext(), AlarmReceiver.class);
        PendingIntent alarmIntent;
        alarmIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), alarmID, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
    }

    /**
     * Schedules a repeating notification for the event at index alarmID minus 20, so alarmID must
     * be in the range 20 to 25.
     */
    public void startAlarm(int alarmID) {
        String[] eventNames = new String[]{getResources().getString(R.string.crimson_rift),
                getResources().getString(R.string.grimghast_rift),
                getResources().getString(R.string.clockwork_rift),
                getResources().getString(R.string.sungold_rift),
                getResources().getString(R.string.hasla_rift),
                getResources().getString(R.string.clockwork_rift)};

        // In-game start times in milliseconds, where one in-game day is 86,400,000. 1800*24*1000
        // is 43,200,000, which is 12:00; 0 is 00:00; 300*24*1000 is 02:00; 2700*24*1000 is 18:00;
        // and 2100*24*1000 is 14:00, the second clockwork opening used by alarm 25. These match
        // the minute stamps in updateTime.
        int[] eventStartStamp = new int[]{1800 * 24 * 1000, 0, 300 * 24 * 1000, 2700 * 24 * 1000,
                2700 * 24 * 1000, 2100 * 24 * 1000};

        String contentTitle = eventNames[alarmID - 20] + " " + getString(R.string.about2Start);
        String contentText = eventNames[alarmID - 20] + " " + getString(R.string.start5Mins);

        // a full in-game day (24 in-game hours) lasts 4 real hours

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE);

        long currentRealTime = sharedPreferences.getLong("currentRealTimeMillis", 0);
        long gameTimeMillis = sharedPreferences.getLong("gameTimeMillis", 0);

        // Real time elapsed since calibration, multiplied by six and added to the stored in-game
        // time. The sum is then reduced to a position within the in-game day.
        long deltaTime = System.currentTimeMillis() - currentRealTime;
        deltaTime = 6 * deltaTime; // 6 times of delta time of real
        long currentGame = (deltaTime + gameTimeMillis) % 86400000; // within one in-game day

        long time2Event;
        long totalTime2EventRealHourS;
        long totalTime2EventRealMinS; // RealTime Miliseconds min to start an event
        // when event passes the time 24:00 it must enter on missing complete 24 hours

        if (currentGame < eventStartStamp[alarmID - 20]) {
            // If the event is still ahead today, the plain difference is used. Otherwise,
            // including an exact match, one in-game day is added. At 20:00 (72,000,000), crimson
            // at 12:00 is 43,200,000 - 72,000,000 + 86,400,000 = 57,600,000 in-game ms ahead.
            time2Event = eventStartStamp[alarmID - 20] - currentGame;
        } else {
            time2Event = eventStartStamp[alarmID - 20] - currentGame + (86400 * 1000);
        }

        // At 10:00 in-game, crimson is 7,200,000 in-game ms away. That becomes 7,200,000 *
        // 14,400,000 / 86,400,000 = 1,200,000 real ms, or 20 minutes, and after subtracting 7
        // minutes the alarm is set 13 real minutes from now.
        totalTime2EventRealHourS = time2Event * 4 * 60 * 60 * 1000 / 86400000; // convert in game time to real time by a
        // factor 14400000 (real milliseconds of an in-game day) / 86400000 (in-game milliseconds of a day)
        // If the event is under 7 real minutes away this goes negative, and the first trigger
        // lands in the past.
        totalTime2EventRealMinS = totalTime2EventRealHourS - 7 * 60 * 1000; // notify 7 real minutes earlier

        // conversão do tempo em hora de jogo em tempo em hora de vida real

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The offset is added in whole seconds, so any sub-second remainder is dropped.
        calendar.add(Calendar.SECOND, (int) (totalTime2EventRealMinS / 1000));

        Intent intentAlarm = new Intent(getActivity().getApplicationContext(), AlarmReceiver.class);

        // Extras carried to AlarmReceiver. With FLAG_UPDATE_CURRENT, rescheduling an ID replaces
        // the extras of an existing PendingIntent for that ID.
        intentAlarm.putExtra("contentTitle", contentTitle);
        intentAlarm.putExtra("contentText", contentText);
        intentAlarm.putExtra("specificDayWeek", false);
        intentAlarm.putExtra("alarmID", alarmID);

        PendingIntent alarmIntent;

        alarmIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), alarmID, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // Repeats every 4 real hours, which is one in-game day, so the notification recurs at the
        // same in-game time. setRepeating replaces any earlier alarm that has a matching
        // PendingIntent.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 4 * 60 * 60 * 1000, alarmIntent);
    }

    /**
     * Stores the current checked state of the box at index. It is called from that box's listener,
     * so it sees the new state; commit writes synchronously.
     */
    public void savePreferences(int index) {
        SharedPreferences sPrefs = getActivity().getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor sPrefsEditor = sPrefs.edit();
        sPrefsEditor.putBoolean("isCheckedNotificate" + index, check2BNotificate.get(index).isChecked());
        sPrefsEditor.commit();
    }

    /**
     * Rebuilds the in-game time from the stored calibration and fills the clock and every
     * countdown label. It does nothing until isConfigured has been stored.
     */
    public void updateTime() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE);

        boolean isConfigured = sharedPreferences.getBoolean("isConfigured", false);

        Log.d("ENTROU NO", " UPDATE TIME");

        if (isConfigured == true) {

        	Log.d("ENTROU NO", " IF UPDATE TIME");

            long currentRealTime = sharedPreferences.getLong("currentRealTimeMillis", 0);
            long gameTimeMillis = sharedPreferences.getLong("gameTimeMillis", 0);

            long deltaTime = System.currentTimeMillis() - currentRealTime;
            deltaTime = 6 * deltaTime;
            // Not reduced to one day here; hour and minute are taken below with %24 and %60.
            long currentGame = deltaTime + gameTimeMillis;

            // 37,800,000 ms gives hour 10 and minute 30, shown as "10:30". Single digits get a
            // leading zero.
            Integer currentGameHour = (int) ((currentGame / (1000 * 60 * 60)) % 24);
            Integer currentGameMin = (int) ((currentGame / (1000 * 60)) % 60);

            String currentGameHourS = "" + currentGameHour;
            String currentGameMinS = "" + currentGameMin;
            if (currentGameHourS.length() == 1) currentGameHourS = "0" + currentGameHour;
            if (currentGameMinS.length() == 1) currentGameMinS = "0" + currentGameMin;
            currentGameTime.setText(currentGameHourS + ":" + currentGameMinS);

            // time to event list
            int totalTime2EventMin;
            int[] eventStartStamp = new int[]{12 * 60, 0 * 60, 18 * 60, 18 * 60};
            for (int i = 0; i < 4; i++) {
                Integer eventStartStampObject = eventStartStamp[i];
                Integer currentGameTimeInt = currentGameHour * 60 + currentGameMin; // time in min
                Integer time2Event = 0;

                // Countdown in in-game minutes; once the start time is reached, including
                // equality, a full day of 1440 minutes is added. At 10:30 (630), crimson at 720 is
                // 90 minutes away, and 90 * 240 / 1440 = 15 real minutes, shown as "00:15".
                // Grimghast at 0 is 0 - 630 + 1440 = 810 minutes away, which is 135 real minutes,
                // shown as "02:15". Integer division truncates.
                if (currentGameTimeInt < eventStartStampObject)
                    time2Event = eventStartStampObject - currentGameTimeInt;
                else time2Event = eventStartStampObject - currentGameTimeInt + (24 * 60);

                totalTime2EventMin = time2Event * 4 * 60 / 1440; // convert in game minutes to real minutes by a
                // factor 240 (real minutes of an in-game day) / 1440 (in-game minutes of a day)

                // conversion of time to event from IN-GAME to REAL LIFE time format
                Integer time2EventHour = (totalTime2EventMin / 60) % 24;
                Integer time2EventMinutes = totalTime2EventMin % 60;
                String time2EventHourString = "" + time2EventHour;
                String time2EventMinutesString = "" + time2EventMinutes;
                if (time2EventHourString.length() == 1) time2EventHourString = "0" + time2EventHour;
                if (time2EventMinutesString.length() == 1)
                    time2EventMinutesString = "0" + time2EventMinutes;

                time2Start.get(i).setText(time2EventHourString + ":" + time2EventMinutesString);
            }

            // Clockworth Rift opens at 2:00 (120) and at 14:00 (840) in-game time

            Integer openTime = 120; // first opening
            Integer closeTime = 840; // second opening

            Integer currentGameTimeInt = currentGameHour * 60 + currentGameMin; // time in min
            Integer time2Event = 0;

            // Picks the next of the two openings. Before 2:00 it counts to 2:00, before 14:00 it
            // counts to 14:00, and otherwise it counts to 2:00 of the next day. At 10:30 (630)
            // that is 210 in-game minutes, which is 35 real minutes, shown as "00:35".
            if (currentGameTimeInt < openTime)
                time2Event = openTime - currentGameTimeInt;
            else if (currentGameTimeInt < closeTime)
                time2Event = closeTime - currentGameTimeInt;
            else time2Event = 24 * 60 - currentGameTimeInt + openTime;

            totalTime2EventMin = time2Event * 4 * 60 / 1440; // convert in game minutes to real minutes by a
            // factor 240 (real minutes of an in-game day) / 1440 (in-game minutes of a day)

            // conversion of time to event from IN-GAME to REAL LIFE time format
            Integer time2EventHour = (totalTime2EventMin / 60) % 24;
            Integer time2EventMinutes = totalTime2EventMin % 60;
            String time2EventHourString = "" + time2EventHour;
            String time2EventMinutesString = "" + time2EventMinutes;
            if (time2EventHourString.length() == 1) time2EventHourString = "0" + time2EventHour;
            if (time2EventMinutesString.length() == 1)
                time2EventMinutesString = "0" + time2EventMinutes;

            clockworthTime.setText(time2EventHourString + ":" + time2EventMinutesString);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this view's refresh loop; the next onCreateView starts a new one.
        timer.interrupt();
    }

    /**
     * Hides the keyboard using the window token of the activity's focused view, so it has to run
     * while a view still has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }
}
