/*
 * Writes every message at Android's error level. The tag is a fixed prefix, the wall-clock time
 * and the epoch milliseconds, followed by the module name. The four public log methods differ only
 * in name and in whether a Throwable is passed.
 */
package com.neusoft.hclink.aoa;

import android.util.Log;

import java.util.Calendar;

public class DebugLog {

    private static String logTag = "hclink==";
    /**
     * Reassigned on every timeOfDay call and shared by all callers.
     */
    private static Calendar calendar;

    private static String timestamp() {
        long l = System.currentTimeMillis();
        return l + ": ";
    }

    public static void logMessage(String module, String content) {
        Log.e(logTag + timeOfDay() + "|" + timestamp() + module, content);
    }

    @SuppressWarnings("unused")
    public static void logMessageWithError(String module, String content,
                                           Throwable error) {
        Log.e(logTag + timeOfDay() + "|" + timestamp() + module, content, error);
    }

    /**
     * Zero-pads each field to two digits. For example, 9 h 5 m 7 s gives 09:05:07, so a message
     * for module x logged then at millis 1000 gets the tag hclink==09:05:07|1000: x.
     */
    private static String timeOfDay() {
        calendar = Calendar.getInstance();
        StringBuffer locBuffer = new StringBuffer();
        if (calendar != null) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 10)
                locBuffer.append("0");
            locBuffer.append(hour + ":");
            int minute = calendar.get(Calendar.MINUTE);
            if (minute < 10)
                locBuffer.append("0");
            locBuffer.append(minute + ":");
            int second = calendar.get(Calendar.SECOND);
            if (second < 10)
                locBuffer.append("0");
            locBuffer.append(second);
        }
        return locBuffer.toString();
    }

    public static void logDetail(String module, String content) {
        Log.e(logTag + timeOfDay() + "|" + timestamp() + module, content);
    }

    public static void logNote(String module, String content) {
        Log.e(logTag + timeOfDay() + "|" + timestamp() + module, content);
    }

    public static void logEvent(String module, String content) {
        Log.e(logTag + timeOfDay() + "|" + timestamp() + module, content);
    }
}
