/*
 * Restarts the push service on any broadcast it receives, logging when the action is screen on,
 * screen off or user present.
 */
package com.fentevik.securityassistant.sdk.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

public class BoardcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Logger.i("jpush", "onReceive: " + Intent.ACTION_SCREEN_ON);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Logger.i("jpush", "onReceive: " + Intent.ACTION_SCREEN_OFF);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Logger.i("jpush", "onReceive: " + Intent.ACTION_USER_PRESENT);
        }
        // This runs after the checks for every action, including unlisted ones, so the service is
        // started on each broadcast, not only on the three logged above.
        context.startService(new Intent(context, PushService.class));
        Logger.e("start jpush service");
    }
}
