/*
 * Process-wide mutable state kept in static fields: app lists of several kinds, String-keyed
 * download maps, version and upgrade details, and a refresh callback with its busy flag. Nothing
 * here synchronizes access. The lists and maps start empty rather than null, so readers can
 * iterate them before anything is loaded.
 */
package com.neusoft.ssp.geelyandroid.assistant.data;

import com.lidroid.xutils.http.HttpHandler;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.event.callback.RefreshCallback;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.AppItem;
import com.neusoft.ssp.geelyandroid.assistant.adapter2.MirrorApp;

import java.util.ArrayList;
import java.util.HashMap;

public class AppGlobals {

    /**
     * The phone and car fields hold the last version reply's URLs and sizes and the upgrade's
     * download paths; selectedAppInfo is the app chosen on one screen for use on the next. They
     * stay null until something assigns them.
     */
    public static String phoneUrl;
    public static String phoneSize;
    public static String carUrl;
    public static String carSize;
    public static String phoneApkPath;
    public static String carApkPath;
    public static AppInfoBean selectedAppInfo;

    public static DownloadApp downloadApp;

    /**
     * Starts as "2.0" and, being public and not final, can be replaced at run time.
     */
    public static String version = "2.0";
    public static boolean ignoreCarPackage = false;

    public static ArrayList<AppItem> appItems = new ArrayList<AppItem>();
    public static ArrayList<MirrorApp> mirrorAppItems = new ArrayList<MirrorApp>();
    public static ArrayList<AppInfoItem> appInfoItems = new ArrayList<AppInfoItem>();

    public static ArrayList<AppInfoBean> downloadedApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> installedApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> systemApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> updateApps = new ArrayList<AppInfoBean>();
    public static ArrayList<AppInfoBean> uninstallApps = new ArrayList<AppInfoBean>();
    /**
     * Holds one Boolean per entry; nothing here ties its length to any other list.
     */
    public static ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();

    /**
     * These maps are all keyed by String, and removing an entry from one leaves the others as they
     * were.
     */
    public static HashMap<String, DownloadApp> downloadAppMap = new HashMap<String, DownloadApp>();
    public static HashMap<String, HttpHandler> downloadHandlers = new HashMap<String, HttpHandler>();
    public static HashMap<String, String> downloadPaths = new HashMap<String, String>();
    public static HashMap<String, AppIcon> appIcons = new HashMap<String, AppIcon>();

    /**
     * Null until assigned; calling onRefresh before that throws NullPointerException.
     */
    public static RefreshCallback refreshCallback;


    public static boolean isRefreshing = false;

}
