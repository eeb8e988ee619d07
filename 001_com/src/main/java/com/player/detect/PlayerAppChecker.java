/*
 * Reports whether certain player apps are installed and enabled, by reading each app's manifest
 * meta-data through PackageManager. Each check looks up one package with GET_META_DATA and returns
 * true only when the package exists and its meta-data holds true under the matching key. A null
 * context, a missing package or absent meta-data gives false. getInstance shares one instance
 * built from the first context it receives.
 */
package com.player.detect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PlayerAppChecker {
    /**
     * Built lazily by getInstance and tied to the context from the first call; contexts passed on
     * later calls are ignored.
     */
    private static PlayerAppChecker instance = null;
    Context context = null;
    public static String kaolaPackage = "com.vehicle.action.playerneu.kaola"; // 考拉
    public static String clientPackage = "com.vehicle.action.playerneu.client"; // 客户端
    public static String myRadioAutoPackage = "com.itings.myradio.auto";
    public static String myRadioNeuPackage = "com.itings.myradio.neu";
    public static String qingtingPackage = "fm.qingting.qtradio"; // 蜻蜓
    /**
     * Public and not final, so callers can change which meta-data key isQingtingInstalled reads.
     */
    public String qingtingKey = "neuqingting";
    private String kaolaMetaKey = "neukaola";
    private String clientMetaKey = "neuclient";

    /**
     * Public, so callers can also build separate instances; with a null context, every check
     * returns false.
     */
    public PlayerAppChecker(Context context) {
        this.context = context;
    }

    public static PlayerAppChecker getInstance(Context context) {
        if (instance == null) {
            // The inner check stops a thread that waited on the lock from building a second
            // instance after the first thread has set it.
            synchronized (PlayerAppChecker.class) {
                if (instance == null) {
                    instance = new PlayerAppChecker(context);
                }
            }
        }
        return instance;
    }

    public boolean isKaolaInstalled() {
        boolean installed = false;
        // Looks up myRadioAutoPackage and reads the kaolaMetaKey flag from its meta-data.
        String packageName = myRadioAutoPackage;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            // An empty or null package name skips the lookup and leaves the result false.
            if (pm != null && packageName != null && !packageName.equals("")) {
                try {
                    // Throws NameNotFoundException when the package is not installed, which the
                    // catch below turns into false.
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
                    // Bundle.getBoolean returns false when the key is absent, so an installed app
                    // without the flag still counts as not installed.
                    if (appInfo != null && appInfo.metaData != null
                            && appInfo.metaData.getBoolean(this.kaolaMetaKey)) {
                        installed = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Only logs the exception; installed stays false and is returned normally.
                    e.printStackTrace();
                }
            }
        }
        return installed;
    }

    public boolean isClientInstalled() {
        boolean installed = false;
        // Looks up myRadioNeuPackage and reads the clientMetaKey flag; it uses the same steps and
        // null handling as isKaolaInstalled.
        String packageName = myRadioNeuPackage;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null && packageName != null && !packageName.equals("")) {
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null
                            && appInfo.metaData.getBoolean(this.clientMetaKey)) {
                        installed = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return installed;
    }

    public boolean isQingtingInstalled() {
        boolean installed = false;
        // Requires the qingtingKey meta-data flag to be true in qingtingPackage.
        String packageName = qingtingPackage;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null && packageName != null && !packageName.equals("")) {
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null
                            && appInfo.metaData.getBoolean(this.qingtingKey)) {
                        installed = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return installed;
    }

}
