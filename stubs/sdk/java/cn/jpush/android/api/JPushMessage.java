// Stand-in for the JPush Android SDK's JPushMessage (cn.jpush.android.api): the result of a tag,
// alias or mobile-number operation as JPushMessageReceiver hands it on. The app reads no member.
package cn.jpush.android.api;

public class JPushMessage {
    public int sequence;
    public int errorCode;

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}
