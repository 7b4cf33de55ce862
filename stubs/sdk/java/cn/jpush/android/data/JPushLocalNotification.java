// Stand-in for the JPush Android SDK's JPushLocalNotification (cn.jpush.android.data): the
// notification the app hands to JPushInterface.addLocalNotification, with the setters the app's
// PushMessageReceiver calls.
package cn.jpush.android.data;

public class JPushLocalNotification {
    private long builderId;
    private String title;
    private String content;
    private int notificationId;
    private long broadcastTime;
    private String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * A later notification with the same id replaces this one.
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Shown as the notification's time; the notification is posted at once.
     */
    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return extras;
    }
}
