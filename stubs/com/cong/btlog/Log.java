// Stand-in for a small logging utility of unknown origin that the music bridge's files call: writes to Android's log.
package com.cong.btlog;

public class Log {
    public static void e(String msg) {
        android.util.Log.e("xiami", msg);
    }
}
