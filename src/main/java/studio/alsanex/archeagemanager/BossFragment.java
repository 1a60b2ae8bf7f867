/*
 * Runs three fixed boss countdowns of 12, 8 and 4 hours, each with a START/RESET button and a
 * label. Starting a countdown schedules an RTC_WAKEUP alarm to AlarmReceiver and stores a running
 * flag plus its start time in the PrefEvents preferences, and resetting cancels the alarm and
 * clears the flag. Those preferences are the only shared state, so updateTime, driven once a
 * second by a background thread, recomputes the remaining time from them, and a running countdown
 * carries over when the fragment is recreated. The view also loads an interstitial ad and shows it
 * as soon as it loads.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class BossFragment extends Fragment {
    /**
     * Index i in both arrays, in CONSTANT_INITIATE and in the boss{i} preference keys refers to
     * the same boss, so all of them must stay aligned.
     */
    private static final int[] BUTTON_START_TIMER = new int[] {R.id.button5, R.id.button6, R.id.button7};
    private static final int[] SHOW_TIME = new int[] {R.id.showTime5, R.id.showTime6, R.id.showTime7};

    private List<Button> buttonsTimer;
    private List<TextView> showTime;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Thread timer;

    //12h 8h 4h
    long[] CONSTANT_INITIATE = new long[]{43200000, 28800000, 14400000};

    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boss, container, false);

        //Ads
        mInterstitialAd = new InterstitialAd(getActivity());

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The listener shows the ad the moment it finishes loading, each time this view is
        // created.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        sharedPreferences = getActivity().getSharedPreferences("PrefEvents", Context.MODE_PRIVATE);
        // One editor serves every button and updateTime; commit writes synchronously before
        // returning.
        editor = sharedPreferences.edit();

        buttonsTimer = new ArrayList<>();

        for(int id : BUTTON_START_TIMER){
            Button button = (Button) view.findViewById(id);
            buttonsTimer.add(button);
        }

        showTime = new ArrayList<>();

        for(int id : SHOW_TIME) {
            TextView textView = (TextView) view.findViewById(id);
            showTime.add(textView);
        }

        // Button labels are restored from the saved flags, so a countdown started earlier still
        // shows RESET.
        for(int i = 0; i < BUTTON_START_TIMER.length; i++) {
            if(sharedPreferences.getBoolean("boss" + i, false)) {
                buttonsTimer.get(i).setText("RESET");
            } else {
                buttonsTimer.get(i).setText("START");
            }
        }

        // One Intent is shared by all three buttons, and each start overwrites its title and text
        // extras. It carries no alarmID or specificDayWeek extra, so AlarmReceiver notifies as
        // soon as the alarm fires.
        final Intent intent = new Intent(getActivity().getApplicationContext(), AlarmReceiver.class);

        final AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        buttonsTimer.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 50, 51 and 52 give each boss its own PendingIntent, since extras
                // don't distinguish them; rebuilding it with the same code is what lets cancel
                // find the scheduled alarm, and FLAG_UPDATE_CURRENT puts the latest extras on it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 50, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The saved flag, not the button label, decides whether this click resets or
                // starts.
                if(sharedPreferences.getBoolean("boss0", false)){
                    alarmManager.cancel(pendingIntent);

                    buttonsTimer.get(0).setText("START");
                    editor.putBoolean("boss0", false);

                    editor.commit();

                    showTime.get(0).setText("0h 0m 0s");
                } else {
                    intent.putExtra("contentTitle", "Hanure " + getString(R.string.titleBossNotification));
                    intent.putExtra("contentText", getString(R.string.theBoss) + " Hanure " + getString(R.string.descBossNotification));

                    // Fires 12 hours from now; the start time saved just below is read a moment
                    // later, so the label can trail the alarm by a few milliseconds.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + CONSTANT_INITIATE[0]), pendingIntent);

                    long currentTime = System.currentTimeMillis();

                    editor.putBoolean("boss0", true);
                    editor.putLong("initiateBoss0", currentTime);
                    editor.commit();

                    buttonsTimer.get(0).setText("RESET");
                }
            }
        });

        // Same flow as the first button, with boss index 1 and 8 hours.
        buttonsTimer.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 51, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                if(sharedPreferences.getBoolean("boss1", false)){
                    alarmManager.cancel(pendingIntent);

                    buttonsTimer.get(1).setText("START");
                    editor.putBoolean("boss1", false);

                    editor.commit();

                    showTime.get(1).setText("0h 0m 0s");
                } else {
                    intent.putExtra("contentTitle", "Morpheus " + getString(R.string.titleBossNotification));
                    intent.putExtra("contentText", getString(R.string.theBoss) + " Morpheus " + getString(R.string.descBossNotification));

                    alarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + CONSTANT_INITIATE[1]), pendingIntent);

                    long currentTime = System.currentTimeMillis();

                    editor.putBoolean("boss1", true);
                    editor.putLong("initiateBoss1", currentTime);
                    editor.commit();

                    buttonsTimer.get(1).setText("RESET");
                }
            }
        });

        buttonsTimer.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 52, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                if(sharedPreferences.getBoolean("boss2", false)){
                    alarmManager.cancel(pendingIntent);

                    buttonsTimer.get(2).setText("START");
                    editor.putBoolean("boss2", false);

                    editor.commit();

                    showTime.get(2).setText("0h 0m 0s");
                } else {
                    intent.putExtra("contentTitle", "Nazar " + getString(R.string.titleBossNotification));
                    intent.putExtra("contentText", getString(R.string.theBoss) + " Nazar " + getString(R.string.descBossNotification));

                    alarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + CONSTANT_INITIATE[2]), pendingIntent);

                    long currentTime = System.currentTimeMillis();

                    editor.putBoolean("boss2", true);
                    editor.putLong("initiateBoss2", currentTime);
                    editor.commit();

                    buttonsTimer.get(2).setText("RESET");
                }
            }
        });

        // Ticks once a second and runs updateTime on the UI thread. It stops when interrupted in
        // onDestroyView, or when it wakes to find the fragment detached.
        timer = new Thread () {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);

                        Activity activity = getActivity();
                        if (activity == null) break;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTime();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupt during sleep lands here and ends run, which is the normal stop
                    // path.
                    e.printStackTrace();
                }
            }
        };
        timer.start();

        // Fills the labels immediately instead of waiting for the first one-second tick.
        updateTime();

        return view;
    }

    /**
     * Recomputes each running countdown from its saved start time rather than decrementing a
     * counter, so the labels are correct after any pause.
     */
    public int updateTime(){
        int i;

        for(i = 0; i < 3; i++) {
            if(sharedPreferences.getBoolean("boss" + i, false)) {

                long initiateBoss = sharedPreferences.getLong("initiateBoss" + i, 0);

                // Example: boss1 (8 hours) started 1h 30m 15s ago leaves 28800000 - 5415000 =
                // 23385000 ms.
                long time = (CONSTANT_INITIATE[i] + initiateBoss) - System.currentTimeMillis();

                // 23385000 ms splits into 6 hours, 389 % 60 = 29 minutes and 23385 % 60 = 45
                // seconds; the % 24 has no effect while countdowns stay at most 12 hours.
                long hour = (time / (1000 * 60 * 60)) % 24;
                long minute = (time / (1000 * 60)) % 60;
                long second = (time / 1000) % 60;

                Log.d("TIMELEFT" + i, hour + "h " + minute + "m " + second + "s");

                // Expiry clears the flag and restores START, so the next click starts a fresh
                // countdown instead of cancelling.
                if(time == 0 || time < 0){
                    editor.putBoolean("boss" + i, false);
                    editor.commit();
                    buttonsTimer.get(i).setText("START");
                    showTime.get(i).setText("0h 0m 0s");
                } else {
                    showTime.get(i).setText(hour + "h " + minute + "m " + second + "s");
                }
            }
        }

        return i;
    }

    @Override
    public void onDestroyView (){
        super.onDestroyView();
        // Ends this view's tick loop; the next onCreateView starts a new one.
        timer.interrupt();
    }
}
