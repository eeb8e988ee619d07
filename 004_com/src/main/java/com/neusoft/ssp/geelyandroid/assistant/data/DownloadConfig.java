/*
 * Mutable static download settings and counters shared by the whole process; statusIdle and
 * statusActive hold 0 and 1 but are not final.
 */
package com.neusoft.ssp.geelyandroid.assistant.data;

public class DownloadConfig {
    public static boolean isDownloading = false;
    public static int statusIdle = 0;
    public static int statusActive = 1;
    public static int progress = 0;
    public static int downloadCount;
    public static int retryCount = 0;
    public static boolean isNetworkAvailable = false;
    public static int batteryLevel = 0;
    public static String versionCode = "2213";

}
