/*
 * Turns alarm broadcasts into notifications. onReceive filters each alarm: weekday alarms pass
 * only on Tuesday, Thursday or Saturday, IDs 20 to 25 pass only when their game-time event is
 * under nine real minutes away, and all others pass at once. Passing alarms go to notificateCall,
 * which posts the intent's contentTitle and contentText and, if the screen is off, briefly wakes
 * the screen and CPU.
 */
package studio.alsanex.archeagemanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing alarmID reads as 0 and takes the direct-notify path.
        int ID = intent.getIntExtra("alarmID", 0);


        if (intent.getBooleanExtra("specificDayWeek", false)) {

            // Descobre se é terça, quinta ou sábado para enviar alguma notificação.
            Calendar cal = Calendar.getInstance();
            int DAY_OF_WEEK = cal.get(Calendar.DAY_OF_WEEK);

            if (DAY_OF_WEEK != Calendar.TUESDAY && DAY_OF_WEEK != Calendar.THURSDAY && DAY_OF_WEEK != Calendar.SATURDAY) {

            } else {
                notificateCall(context, intent);
            }

        } else {

            //Para events com ID de 20 a 25 converte o tempo do jogo para tempo real e so alerta o
            //usuario se faltar menos de 9 min para o evento.
            //Para os outros events notifica direto.
            if(ID == 20 || ID == 21 || ID == 22 || ID == 23 || ID == 24 || ID == 25){

                // Event times in milliseconds into a game day, indexed by ID minus 20, so ID 22
                // maps to 7200000.
                int[] TIME_CONFIG = new int[] { 43200000, 0, 7200000, 64800000, 64800000, 50400000};

                SharedPreferences sharedPreferencesTime = context.getSharedPreferences("PrefsGameTime", Context.MODE_PRIVATE);

                long currentRealTime = sharedPreferencesTime.getLong("currentRealTimeMillis",0);
                // Real and game clocks saved at the same moment; both read 0 if nothing was saved.
                long currentGameTime = sharedPreferencesTime.getLong("gameTimeMillis",0);

                //Somar ao tempo do jogo salvo o tempo real passado desde entao (jogo corre 6x mais rapido).
                // The remainder keeps it within one game day, however long ago the anchor was saved.
                currentGameTime = (currentGameTime + (System.currentTimeMillis() - currentRealTime) * 6) % 86400000;

                long time2Event;
                int idGameTimeEvent = ID-20;

                // An exact match goes to the else branch and yields a full game day, not 0.
                if (currentGameTime < TIME_CONFIG[idGameTimeEvent])  {
                    time2Event = TIME_CONFIG[idGameTimeEvent] - currentGameTime;
                } else {
                    // Example: ID 21 targets 0; at game time 83000000 this gives 86400000 -
                    // 83000000 = 3400000 game ms.
                    time2Event = (TIME_CONFIG[idGameTimeEvent] - currentGameTime) + (86400000);
                }

                //transformar gametime para real time lembrando que cada 1 dia de jogo = 4h reais
                time2Event = (time2Event*14400000) / 86400000;

                // Dividing by six turned 3400000 game ms into 566666 real ms; with at most one
                // game day the intermediate product stays near 1.2e15, well inside long.
                Log.d("5080_TIME_REAL_2_EVENT", time2Event+"");

                // 540000 ms is nine real minutes, so 566666 posts nothing, while ID 22 at game
                // time 4000000 gives 533333 real ms and notifies.
                if(time2Event < 540000 && time2Event > 0) {
                    notificateCall(context, intent);
                    Log.d("5080_PASSOU",""+time2Event+" OK");
                }
            } else {
                notificateCall(context, intent);
            }
        }
    }

    public void notificateCall(Context context, Intent intent){
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 100 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent that reopens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = intent.getStringExtra("contentTitle");
        String text = intent.getStringExtra("contentText");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_notification))
                .setContentTitle(title)
                .setContentText(text)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{800, 500, 600, 300})
                .setLights(Color.GREEN, 500, 500)
                .setAutoCancel(true);

        // nextInt(8999) gives 0 to 8998, so IDs run 1000 to 9998; a repeated ID replaces the
        // earlier notification.
        mNotifyMgr.notify(new Random().nextInt(8999)+1000, builder.build());

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        boolean isScreenOn = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isInteractive();
        } else {
            isScreenOn = powerManager.isScreenOn();
        }

        // Each lock's 10000 ms timeout releases it automatically; ACQUIRE_CAUSES_WAKEUP lights the
        // screen and the partial lock keeps the CPU running.
        if(!isScreenOn) {
            PowerManager.WakeLock wl = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE, "MyLock"
            );
            wl.acquire(10000);

            PowerManager.WakeLock wl_cpu = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, "MyCpuLock"
            );
            wl_cpu.acquire(10000);
        }
    }
}
