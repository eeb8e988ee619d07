// Stand-in for a small logging utility of unknown origin that the music bridge's files call: writes to Android's log.
package com.debug.log;

import android.util.Log;

public class ScreenHost {
    public static void log(String msg) {
        Log.d("xiami", msg);
    }

    public static void log(String msg, Throwable e) {
        Log.d("xiami", msg, e);
    }
}
