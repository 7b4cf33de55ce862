// Stand-in for the JPush Android SDK's CmdMessage (cn.jpush.android.api): the result of an SDK
// command as JPushMessageReceiver.onCommandResult hands it on. The app only logs it.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
