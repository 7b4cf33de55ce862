// Stand-in for the JPush Android SDK's JPushMessageReceiver (cn.jpush.android.service): the
// BroadcastReceiver base of the app's sdk/jiguang/PushMessageReceiver. There is no push server;
// a push arrives as a broadcast to the app's receiver, and onReceive turns it into one callback.
//
// Broadcast: action "cn.jpush.android.intent.RECEIVE_MESSAGE". Extras (all optional):
//   "kind"           which callback (below); absent means "message"
//   "msgId"          String  message id (CustomMessage.messageId, NotificationMessage.msgId)
//   "title"          String  title (CustomMessage.title, NotificationMessage.notificationTitle)
//   "message"        String  text (CustomMessage.message, NotificationMessage.notificationContent)
//   "extra"          String  JSON extras (CustomMessage.extra, NotificationMessage.notificationExtras)
//   "notificationId" int     NotificationMessage.notificationId
//   "registrationId" String  for "register"
//   "connected"      boolean for "connected"
//   "cmd", "errorCode" int and "msg" String for "command"; "sequence", "errorCode" int for the
//   tag, alias and mobile-number results; "isOn" boolean and "source" int for
//   "notification_settings"
// Kinds: message -> onMessage; notification_arrived -> onNotifyMessageArrived;
//   notification_opened -> onNotifyMessageOpened; notification_dismissed -> onNotifyMessageDismiss;
//   multi_action -> onMultiActionClicked (gets the intent itself); register -> onRegister;
//   connected -> onConnected; command -> onCommandResult; tag -> onTagOperatorResult;
//   check_tag -> onCheckTagOperatorResult; alias -> onAliasOperatorResult;
//   mobile_number -> onMobileNumberOperatorResult; notification_settings -> onNotificationSettingsCheck.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushMessageReceiver";
    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra("kind");
        if (kind == null) {
            kind = "message";
        }
        switch (kind) {
            case "message":
                CustomMessage customMessage = new CustomMessage();
                customMessage.messageId = intent.getStringExtra("msgId");
                customMessage.title = intent.getStringExtra("title");
                customMessage.message = intent.getStringExtra("message");
                customMessage.extra = intent.getStringExtra("extra");
                onMessage(context, customMessage);
                break;
            case "notification_arrived":
                onNotifyMessageArrived(context, notificationMessage(intent));
                break;
            case "notification_opened":
                onNotifyMessageOpened(context, notificationMessage(intent));
                break;
            case "notification_dismissed":
                onNotifyMessageDismiss(context, notificationMessage(intent));
                break;
            case "multi_action":
                onMultiActionClicked(context, intent);
                break;
            case "register":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case "command":
                CmdMessage cmdMessage = new CmdMessage();
                cmdMessage.cmd = intent.getIntExtra("cmd", 0);
                cmdMessage.errorCode = intent.getIntExtra("errorCode", 0);
                cmdMessage.msg = intent.getStringExtra("msg");
                onCommandResult(context, cmdMessage);
                break;
            case "tag":
                onTagOperatorResult(context, jPushMessage(intent));
                break;
            case "check_tag":
                onCheckTagOperatorResult(context, jPushMessage(intent));
                break;
            case "alias":
                onAliasOperatorResult(context, jPushMessage(intent));
                break;
            case "mobile_number":
                onMobileNumberOperatorResult(context, jPushMessage(intent));
                break;
            case "notification_settings":
                onNotificationSettingsCheck(context, intent.getBooleanExtra("isOn", false),
                        intent.getIntExtra("source", 0));
                break;
            default:
                Log.w(TAG, "unknown kind " + kind);
                break;
        }
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("msgId");
        message.notificationId = intent.getIntExtra("notificationId", 0);
        message.notificationTitle = intent.getStringExtra("title");
        message.notificationContent = intent.getStringExtra("message");
        message.notificationExtras = intent.getStringExtra("extra");
        return message;
    }

    private static JPushMessage jPushMessage(Intent intent) {
        JPushMessage message = new JPushMessage();
        message.sequence = intent.getIntExtra("sequence", 0);
        message.errorCode = intent.getIntExtra("errorCode", 0);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
