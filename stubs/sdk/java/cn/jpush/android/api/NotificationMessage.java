// Stand-in for the JPush Android SDK's NotificationMessage (cn.jpush.android.api): a notification
// push as JPushMessageReceiver hands it to the arrived, opened and dismissed callbacks. The app
// only logs it.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
