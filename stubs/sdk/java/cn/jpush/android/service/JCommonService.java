// Stand-in for the JPush Android SDK's JCommonService (cn.jpush.android.service), the service the
// app's PushService extends and BoardcastReceiver starts. With no push connection to keep, it
// stops again at once; it cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
