// Stand-in for the JPush Android SDK's CustomMessage (cn.jpush.android.api): a pushed custom
// (pass-through) message as JPushMessageReceiver.onMessage hands it on. The app reads `message`.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    /** The message text; the app's alarm messages carry a JSON object here. */
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', extra='" + extra + "'}";
    }
}
