/*
 * Wraps android.util.Log at five levels, building each tag from a fixed prefix, the local time as
 * zero-padded HH:MM:SS, a pipe, the epoch milliseconds with ": ", and then the caller's class
 * name, while the second argument is logged as the message. Every public method is gated by the
 * DEBUG constant and calls getCurTime and then logTime to build its tag.
 */
package com.neusoft.ssp.botai.assistant.log;

import android.util.Log;

import java.util.Calendar;

public class GeelyLog {
    /**
     * Compile-time switch; when false, every log method does nothing.
     */
    private static final boolean DEBUG = true;
    private static String TAG = "CarAssistant==";
    /**
     * Reassigned by every getCurTime call and read only there.
     */
    private static Calendar cal;

    public static void d(String class_name, String functionName) {
        if (DEBUG) {
            Log.d(TAG+ getCurTime() + "|" + logTime() + class_name, functionName);
        }
    }
    public static void e(String class_name, String functionName) {
        if (DEBUG) {
            Log.e(TAG+ getCurTime() + "|" + logTime() + class_name, functionName);
        }
    }

    /**
     * Passes tr on to Log.e so its stack trace is logged after the message.
     */
    public static void e(String class_name, String functionName,Throwable tr) {
        if (DEBUG) {
            Log.e(TAG+ getCurTime() + "|" + logTime() + class_name, functionName,tr);
        }
    }

    /**
     * Pads each field below 10 with a leading zero, so 9:05:07 becomes "09:05:07".
     */
    private static String getCurTime(){
        cal = Calendar.getInstance();
        StringBuffer curTime = new StringBuffer();
        if(cal!=null){
            int hour=cal.get(Calendar.HOUR_OF_DAY);
            if(hour<10){
                curTime.append("0");            
            }
            curTime.append(hour+":");
            int minute=cal.get(Calendar.MINUTE);
            if(minute<10){
                curTime.append("0");            
            }
            curTime.append(minute+":");
            int sec=cal.get(Calendar.SECOND);
            if(sec<10){
                curTime.append("0");            
            }
            curTime.append(sec);
        }
        return curTime.toString();
        
    }
    public static void i(String class_name, String functionName) {
        if (DEBUG) {
            Log.i(TAG+ getCurTime() + "|" + logTime() + class_name, functionName);
        }
    }

    /**
     * Epoch milliseconds followed by ": ", placed between the clock time and the class name.
     */
    private static String logTime(){
        return  System.currentTimeMillis()+": ";
    }
    
    public static void v(String class_name, String functionName) {
        if (DEBUG) {
            Log.v(TAG+ getCurTime() + "|" + logTime() + class_name, functionName);
        }
    }

    public static void w(String class_name, String functionName) {
        if (DEBUG) {
            Log.w(TAG+ getCurTime() + "|" + logTime() + class_name, functionName);
        }
    }
}
