// Stand-in for a small logging utility of unknown origin that the music bridge's files call: writes to Android's log.
package com.common.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "xiami";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg, Throwable e) {
        Log.d(TAG, msg, e);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
