/*
 * Handles a broadcast by writing a single debug log line; it posts no notification and does no
 * other work.
 */
package studio.alsanex.archeagemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

public class BroadcastService extends BroadcastReceiver {
    CountDownTimer cdt = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BROADCAST-SERVICE","foi");
    }
}
