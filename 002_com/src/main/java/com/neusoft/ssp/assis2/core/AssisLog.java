/*
 * Logging front end over android.util.Log that builds each tag from a fixed marker, the local time
 * as zero-padded HH:mm:ss, a bar, the epoch milliseconds with a colon, and then the caller's tag.
 * Only the e methods write at error level; i, d, v and w all write at info level.
 */
package com.neusoft.ssp.assis2.core;

import android.util.Log;

import java.util.Calendar;

/**
 * 日志类
 */
public class AssisLog {
    /**
     * Every method checks this constant, so setting it false silences all output.
     */
    private static final boolean DEBUG = true;
    /**
     * Shared static that each getCurTime call reassigns.
     */
    private static Calendar cal;

    private static String TAG = "Assis2.0==";

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(TAG + getCurTime() + "|" + logTime() + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
        Log.e(TAG + getCurTime() + "|" + logTime() + tag, msg);
    }

    public static void e(String tag, String msg, Throwable b) {
        if (DEBUG)
        Log.e(TAG + getCurTime() + "|" + logTime() + tag, msg, b);
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
        Log.i(TAG + getCurTime() + "|" + logTime() + tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG)
        Log.i(TAG + getCurTime() + "|" + logTime() + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG)
        Log.i(TAG + getCurTime() + "|" + logTime() + tag, msg);
    }

    private static String logTime() {
        return System.currentTimeMillis() + ": ";
    }

    /**
     * 获取当前系统时间
     */
    private static String getCurTime() {
        // 获取系统时间
        cal = Calendar.getInstance();
        StringBuffer sb = new StringBuffer();
        if (cal != null) {
            int temp = cal.get(Calendar.HOUR_OF_DAY);
            // Pads single digits, so hour 9 becomes "09" and 9:05:03 renders as "09:05:03".
            if (temp < 10) {
                sb.append("0");
            }
            sb.append(temp).append(":");
            temp = cal.get(Calendar.MINUTE);
            if (temp < 10) {
                sb.append("0");
            }
            sb.append(temp).append(":");
            temp = cal.get(Calendar.SECOND);
            if (temp < 10) {
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString();
    }
}
