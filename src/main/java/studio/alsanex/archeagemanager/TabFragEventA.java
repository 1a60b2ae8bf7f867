/*
 * Shows a tab of nineteen timed events whose fixed Mountain Time start times are converted to the
 * device's time zone and shown on checkboxes, beside a clock that a background thread refreshes
 * every second. onCreateView computes the local times into localHour and localMinute, which
 * startAlarm later reads by the same index. Checking a box stores its state under a per-index
 * preference key and schedules a daily repeating broadcast to AlarmReceiver five minutes before
 * the event. Unchecking cancels it. Saved states are restored when the view is built, and
 * onDestroyView stops the clock thread.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TabFragEventA extends Fragment {
    /**
     * Layout ids of the event checkboxes. Position i here matches rivalHour[i] and rivalMinute[i]
     * in onCreateView and nameContent[i] in startAlarm, and i is also the preference key suffix
     * and the PendingIntent request code, so reordering one of these tables means reordering all
     * of them.
     */
    private static final int [] CHECK_BOXES_EVENTS ={
            R.id.ocleera8h,
            R.id.ocleera21h,
            R.id.mistmerrow8h,
            R.id.mistmerrow13h,
            R.id.mistmerrow18h,
            R.id.nation9h,
            R.id.diamond10h,
            R.id.diamond22h,
            R.id.battle10h,
            R.id.battle19h30,
            R.id.karkasse12h55,
            R.id.kraken13h30,
            R.id.mirage14h,
            R.id.dragon15h,
            R.id.abyssa15h30,
            R.id.lusca16h,
            R.id.delp18h15,
            R.id.cattle19h,
            R.id.chef19h
    };
    /**
     * Checkboxes looked up from CHECK_BOXES_EVENTS, kept in the same order so that an index
     * selects the same event everywhere.
     */
    private List<CheckBox> checkBoxesEvents;
    /**
     * Local-zone hour and minute of each event, appended in onCreateView and read by startAlarm
     * using the checkbox index.
     */
    private List<Integer> localHour = new ArrayList<Integer>();
    private List<Integer> localMinute = new ArrayList<Integer>();

    TextView currentTime;
    TextView currentTimeZone;
    /**
     * Clock thread started in onCreateView and interrupted in onDestroyView.
     */
    Thread timer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.tab_frag_event_a, container, false);
        // Same preference file and key scheme that savePreferences writes; it is read at the end
        // of this method to restore checked boxes.
        final SharedPreferences sharedPref = getActivity().getSharedPreferences("PrefEvents", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();

        // Event start times in Mountain Time, one hour and minute pair per checkbox in
        // CHECK_BOXES_EVENTS order; for example, index 9 is 19:30 and index 10 is 12:55.
        int[] rivalHour = {8, 21, 8, 13, 18, 9, 10, 22, 10, 19, 12, 13, 14, 15, 15, 16, 18, 19, 19};
        int[] rivalMinute = {0, 0, 0, 0, 0, 0, 0, 0, 0, 30, 55, 30, 0, 0, 30, 0, 15, 0, 0};

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;   // Calendar.MONTH is zero-based, "MM" is not
        int day = c.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < rivalHour.length; i++) {
            // Fields are not zero-padded (8:00 becomes "8:0"), which the numeric parsing of
            // SimpleDateFormat accepts. The seconds are fixed at 38 so the substring steps below
            // can find the end of the time by that text.
            String mountainTime = year + "-" + month + "-" + day + " " + rivalHour[i] + ":" + rivalMinute[i] + ":" + "38";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("America/Denver"));   // event times are given in Mountain Time
            Date date = null;
            try {
                // Reads the string as a Denver wall-clock time, giving an absolute instant that
                // can be shown in another zone.
                date = sdf.parse(mountainTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            TimeZone device = TimeZone.getDefault();    // Get Current OS Time Zone
            // Formatting the same instant in the device zone gives the local wall-clock time; in a
            // zone one hour ahead of Denver, 8:00 comes out as 9:00.
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(device);
            final String lHour = sdf.format(date);
            // For a formatted value ending in " 16:00:38", the text after the space starts at "16"
            // and the "38" sits six characters later. Cutting four characters before it keeps
            // "16", and cutting one before it keeps "16:00", whose part after the colon is the
            // minute "00".
            final String finalHour = lHour.substring(lHour.indexOf(" ") + 1, lHour.lastIndexOf("38") - 4);  // Extracting local hour
            final String lMinute = lHour.substring(lHour.indexOf(" ") + 1, lHour.lastIndexOf("38") - 1);
            final String finalMinute = lMinute.substring(lMinute.indexOf(":") + 1);  // Extracting local minute
            // Integer.valueOf drops leading zeros, so "09" and "00" are stored as 9 and 0; the
            // labelling loop below pads the minute back.
            localHour.add(Integer.valueOf(finalHour));
            localMinute.add(Integer.valueOf(finalMinute));
        }

        checkBoxesEvents = new ArrayList<CheckBox>();
        for (int id : CHECK_BOXES_EVENTS) {
            final CheckBox checkB = (CheckBox) view.findViewById(id);
            checkBoxesEvents.add(checkB);
        }

        // Labels each box with its local time. Only the minute is padded, so hour 7 and minute 5
        // show as "7:05 h" and 19:30 as "19:30 h".
        for (int i = 0; i < rivalHour.length; i++) {                    // 19
            if (String.valueOf(localMinute.get(i)).length() == 1) {     // pad single-digit minute with a leading zero
                checkBoxesEvents.get(i).setText(String.valueOf(localHour.get(i)) + ":0" + String.valueOf(localMinute.get(i)) + " h");
            }else {
                checkBoxesEvents.get(i).setText(String.valueOf(localHour.get(i)) + ":" + String.valueOf(localMinute.get(i)) + " h");
            }
        }

        currentTime = (TextView) view.findViewById(R.id.currentTime);
        currentTimeZone = (TextView) view.findViewById(R.id.currentTimeZone);
        // Shows the default zone's id, e.g. "America/Sao_Paulo".
        currentTimeZone.setText(TimeZone.getDefault().getID());

        // Ticks once a second off the UI thread and posts updateTime back to the UI thread,
        // because the clock's TextView may only be changed there.
        timer = new Thread(){
            @Override
            public void run() {

                try{
                    while(!isInterrupted()){
                        Thread.sleep(1000);     // Update the clock every second
                        Activity activity = getActivity();
                        if (activity == null) break;    // detached while this thread slept
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTime();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();

        // Each listener first saves the new state, then schedules or cancels the alarm whose
        // request code is the same index as the box.
        checkBoxesEvents.get(0).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(0);
                if (isChecked) startAlarm(0);
                else cancelAlarm(0);
            }
        });

        checkBoxesEvents.get(1).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(1);
                if (isChecked) startAlarm(1);
                else cancelAlarm(1);
            }
        });

        checkBoxesEvents.get(2).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(2);
                if (isChecked) startAlarm(2);
                else cancelAlarm(2);
            }
        });

        checkBoxesEvents.get(3).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(3);
                if (isChecked) startAlarm(3);
                else cancelAlarm(3);
            }
        });

        checkBoxesEvents.get(4).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(4);
                if (isChecked) startAlarm(4);
                else cancelAlarm(4);
            }
        });

        checkBoxesEvents.get(5).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(5);
                if (isChecked) startAlarm(5);
                else cancelAlarm(5);
            }
        });

        checkBoxesEvents.get(6).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(6);
                if (isChecked) startAlarm(6);
                else cancelAlarm(6);
            }
        });

        checkBoxesEvents.get(7).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(7);
                if (isChecked) startAlarm(7);
                else cancelAlarm(7);
            }
        });

        checkBoxesEvents.get(8).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(8);
                if (isChecked) startAlarm(8);
                else cancelAlarm(8);
            }
        });

        checkBoxesEvents.get(9).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(9);
                if (isChecked) startAlarm(9);
                else cancelAlarm(9);
            }
        });

        checkBoxesEvents.get(10).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(10);
                if (isChecked) startAlarm(10);
                else cancelAlarm(10);
            }
        });

        checkBoxesEvents.get(11).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(11);
                if (isChecked) startAlarm(11);
                else cancelAlarm(11);
            }
        });

        checkBoxesEvents.get(12).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(12);
                if (isChecked) startAlarm(12);
                else cancelAlarm(12);
            }
        });

        checkBoxesEvents.get(13).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(13);
                if (isChecked) startAlarm(13);
                else cancelAlarm(13);
            }
        });

        checkBoxesEvents.get(14).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(14);
                if (isChecked) startAlarm(14);
                else cancelAlarm(14);
            }
        });

        checkBoxesEvents.get(15).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(15);
                if (isChecked) startAlarm(15);
                else cancelAlarm(15);
            }
        });

        checkBoxesEvents.get(16).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(16);
                if (isChecked) startAlarm(16);
                else cancelAlarm(16);
            }
        });

        checkBoxesEvents.get(17).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(17);
                if (isChecked) startAlarm(17);
                else cancelAlarm(17);
            }
        });

        checkBoxesEvents.get(18).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePreferences(18);
                if (isChecked) startAlarm(18);
                else cancelAlarm(18);
            }
        });

        boolean firstValue;

        // Runs after the listeners are attached, so setChecked(true) on a box that changes to
        // checked fires its listener, which saves the state again and schedules the alarm.
        // AlarmManager replaces an alarm whose PendingIntent matches, so this does not add a
        // second one. Boxes stored as unchecked, or never stored (default false), are left as they
        // are.
        for(int i=0; i<rivalHour.length; i++){          // 19
            firstValue = sharedPref.getBoolean("firstValue"+i, false);
            if(firstValue) checkBoxesEvents.get(i).setChecked(true);
        }

        // Fills the clock at once instead of leaving it blank until the thread's first tick one
        // second later.
        updateTime();
        return view;
    }
    /**
     * Rebuilds a PendingIntent with the same target class and request code that startAlarm used.
     * Extras are not part of the match, so this identifies that index's alarm, and cancel removes
     * it.
     */
    public void cancelAlarm(final int id) {
        Intent intent = new Intent(getActivity().getApplicationContext(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(),
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
    public void startAlarm(final int id) {

        // Event names indexed like CHECK_BOXES_EVENTS; the selected name is put in front of the
        // notification text that is passed to AlarmReceiver.
        final String [] nameContent = {"Ocleera Rift","Ocleera Rift","Mistmerrow Conflict",
                "Mistmerrow Conflict","Mistmerrow Conflict","Nation Construction Quests",
                "Diamond Shores","Diamond Shores","Battle of the Golden Plains",
                "Battle of the Golden Plains","Karkasse Ridgelands","Kraken",
                "The Mirage Isle Fish Fest","Red Dragon","Abyssal Attack","Lusca Awakening",
                "Delphinad Ghostship","Cattler Wrangler","Legendary Chef" };

        final String contentTitle =getString(R.string.contentTitle);
        final String contentText  = nameContent[id] +
                getString(R.string.contentNotificationText);
        // Reads the local time computed in onCreateView, so this must only run after that method
        // has filled the lists.
        int hour =localHour.get(id);
        int minute = localMinute.get(id);

        // five minutes before the event
        if(minute == 0){
            // At a full hour, five minutes earlier is :55 of the previous hour, so 8:00 becomes
            // 7:55, while 19:30 takes the else branch and becomes 19:25. An hour of 0 drops to -1,
            // which the lenient Calendar below resolves to 23 of the previous day.
            minute = 55;
            hour -= 1;
        }else { minute-= 5; }

        // Starts from the current moment and overwrites the time-of-day fields, so the result is
        // today at the computed local time, with seconds and milliseconds cleared.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());   // current time in milliseconds, 1 second -> 1000 milliseconds
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);                    // sets the seconds to 0
        calendar.set(Calendar.MILLISECOND, 0);               // sets the milliseconds to 0

        Calendar currentCalendar = Calendar.getInstance();  // get Current Time now
        long nowMilli = currentCalendar.getTimeInMillis();  // transform current time into milliseconds
        long alarmMilli = calendar.getTimeInMillis();       // transform Alarm time into milliseconds

        // if the alarm time has already passed today, set for tomorrow
        if (nowMilli >= alarmMilli) calendar.add(Calendar.DAY_OF_MONTH, 1);

        // The extras carry the notification title and text plus a flag that is true only for
        // indexes 11 and 13. All three are passed to AlarmReceiver when the alarm fires.
        Intent intent = new Intent(getActivity().getApplicationContext(), AlarmReceiver.class);
        intent.putExtra("contentTitle", contentTitle);
        intent.putExtra("contentText",  contentText);
        if (id ==11 || id==13) intent.putExtra("specificDayWeek",true);
        else intent.putExtra("specificDayWeek",false);

        // Using id as the request code keeps one pending alarm per event so that cancelAlarm can
        // match it. FLAG_UPDATE_CURRENT replaces the extras of an existing match with the ones
        // just set.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(),
                id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarm = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device. After the first trigger, the
        // alarm repeats every INTERVAL_DAY.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
    /**
     * Saves one checkbox's current state under "firstValue" plus its index, the key that
     * onCreateView reads back. commit writes the value before returning.
     */
    public void savePreferences(final int id){
        final SharedPreferences sharedPref = getActivity().getSharedPreferences("PrefEvents", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("firstValue"+id,checkBoxesEvents.get(id).isChecked());  // 0, 1, 2, ..., 18
        editor.commit();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends this view's clock thread either at its isInterrupted check or by making sleep
        // throw, so it stops posting updates. The next onCreateView starts a new one.
        timer.interrupt();
    }
    /**
     * Builds the time from Calendar fields, then parses and reformats it with HH:mm:ss to get
     * two-digit fields, so 9, 5 and 7 become "09:05:07". Parsing and formatting use the same
     * default zone, so the value is not shifted. It must run on the UI thread, which is why the
     * clock thread posts it there.
     */
    public void updateTime(){
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = sdf.parse(hour+":"+minute+":"+second);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentTime.setText(sdf.format(date));
    }
}
