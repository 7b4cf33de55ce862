/*
 * Receives push events from the JPush SDK, logs most of them, and turns alarm-style custom
 * messages into local notifications. onMessage hands each custom message to processCustomMessage.
 * That method parses the text as JSON, takes the first entry of its extra array for a title and
 * text, and posts a local notification. The notification id comes from the static counter
 * increase, shared by all instances. The other callbacks only log or defer to the base class.
 * isAppForeground is a static helper that scans running processes through the application from
 * Utils.
 */
package com.fentevik.securityassistant.sdk.jiguang;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.Logger;
import com.fentevik.securityassistant.base.MyApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
  private static final String TAG = "PushMessageReceiver";
  /**
   * Base for local notification ids. Each alarm adds the current counter to it, so posted ids are
   * always above this value.
   */
  private static final int NOTIFICATION_ID = 65537;
  /**
   * Shared by every receiver instance. It rises by one per alarm and is never reset, so each alarm
   * gets a new notification id.
   */
  private static volatile int increase = 1;

  @Override
  public void onMessage(Context context, CustomMessage customMessage) {
    Logger.d("jpush " + "[onMessage] " + customMessage);
    processCustomMessage(context, customMessage);
  }

  @Override
  public void onNotifyMessageOpened(Context context, NotificationMessage nm) {
    Logger.d("jpush " + "[onNotifyMessageOpened] " + nm);
  }

  @Override
  public void onMultiActionClicked(Context context, Intent intent) {
    Logger.d("jpush " + "[onMultiActionClicked] " + "用户点击了通知栏按钮");

    Bundle bundle = intent.getExtras();
    // The extra attached to the clicked button. Its value selects one of the three known labels
    // below; any other value falls to the final branch.
    String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

    // A click with no such extra is logged and then ignored.
    if (nActionExtra == null) {
      Logger.d("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
      return;
    }

    if (nActionExtra.equals("my_extra1")) {
      Logger.d("[onMultiActionClicked] 用户点击通知栏按钮一");
    } else if (nActionExtra.equals("my_extra2")) {
      Logger.d("[onMultiActionClicked] 用户点击通知栏按钮二");
    } else if (nActionExtra.equals("my_extra3")) {
      Logger.d("[onMultiActionClicked] 用户点击通知栏按钮三");
    } else {
      Logger.d("[onMultiActionClicked] 用户点击通知栏按钮未定义");
    }
  }

  @Override
  public void onNotifyMessageArrived(Context context, NotificationMessage nm) {
    Logger.d("jpush " + "[onNotifyMessageArrived] " + nm);
  }

  @Override
  public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    Logger.d("jpush " + "[onNotifyMessageDismiss] " + message);
  }

  @Override
  public void onRegister(Context context, String registrationId) {
    Logger.d("jpush " + "[onRegister] " + "注册成功获取到ID：" + registrationId);
  }

  @Override
  public void onConnected(Context context, boolean isConnected) {
    Logger.d("jpush " + "[onConnected] " + isConnected);
  }

  @Override
  public void onCommandResult(Context context, CmdMessage cmdMessage) {
    Logger.d("jpush " + "[onCommandResult] " + cmdMessage);
  }

  @Override
  public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onTagOperatorResult(context, jPushMessage);
  }

  @Override
  public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onCheckTagOperatorResult(context, jPushMessage);
  }

  @Override
  public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onAliasOperatorResult(context, jPushMessage);
  }

  @Override
  public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onMobileNumberOperatorResult(context, jPushMessage);
  }

  private void processCustomMessage(Context context, CustomMessage message) {
    String msg = message.message;
    JSONObject json = null;
    try {
      // Text that is not valid JSON makes the constructor throw. json then stays null, the catch
      // only prints the trace, and the second block does nothing, so no notification is posted.
      json = new JSONObject(msg);
      // An empty object {} parses but skips both blocks, so it posts nothing.
      if (json.length() > 0) {
        Logger.e("json解析成功:" + json.toString());
        // getJSONArray throws when extra is missing or not an array, so such messages end in this
        // block's catch and then in the second block's catch, with no notification. Only a present
        // but empty array reaches the return.
        JSONArray extra = json.getJSONArray("extra");
        if (!json.has("extra") || extra == null || extra.length() <= 0) {
          // 非告警消息，则不处理
          return;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      if (json != null && json.length() > 0) {
        Logger.e("json解析成功:" + json.toString());
        // The second pass repeats the same checks on the same json. It builds a notification only
        // when extra holds at least one entry.
        JSONArray extra = json.getJSONArray("extra");
        if (!json.has("extra") || extra == null || extra.length() <= 0) {
          // 非告警消息，则不处理
          return;
        }
        //告警解析
        JSONObject jsonObject = extra.optJSONObject(0);
        // optString does not throw on a missing key, so an entry lacking these fields still
        // produces a notification.
        String alarm_type_name = jsonObject.optString("alarm_type_name");
        String description = jsonObject.optString("description");

        Logger.e("description:" + json.toString());

        Logger.e("increase:   " + increase);
        // Example: on the first alarm the log shows 1, the counter becomes 2, and the id below is
        // 65537 + 2 = 65539. The next alarm gets 65540, so alarms do not replace one another.
        increase++;

        // 创建一个JPushLocalNotification
        JPushLocalNotification ln = new JPushLocalNotification();
        // 设置Content
        ln.setBuilderId(0L);
        ln.setContent(description);
        ln.setTitle(alarm_type_name);
        // 设置本地推送的通知栏标识，将会覆盖之前ID的本地推送。
        ln.setNotificationId(NOTIFICATION_ID + increase);

        // 设置本地推送的时间
        ln.setBroadcastTime(System.currentTimeMillis());
        // The whole message JSON is attached as the notification's extras, not just the first
        // extra entry.
        ln.setExtras(json.toString());
        // 发送本地通知
        JPushInterface.addLocalNotification(MyApplication.getInstance().getApplicationContext(), ln);
      }
    } catch (JSONException e) {
      Logger.e("Json解析失败:" + e.getMessage());
    }
  }

  @Override
  public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    super.onNotificationSettingsCheck(context, isOn, source);
    Logger.d("jpush " + "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
  }

  /**
   * Scans running processes and stops at the first one with foreground importance. It returns true
   * only if that process is this app's package. It returns false when the list is null or empty,
   * or when no process is in the foreground.
   */
  static boolean isAppForeground() {
    ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
    if (appProcessInfoList == null || appProcessInfoList.size() == 0) {
      return false;
    }
    for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
      if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return appProcessInfo.processName.equals(Utils.getApp().getPackageName());
      }
    }
    return false;
  }
}
