/*
 * Decides whether a server-supplied app record is complete enough to use. It returns false for a
 * null record. It also returns false when the car package's size is not a whole number, or its
 * package name, process name or URL is blank. Any blank required top-level field or icon path
 * fails the record too.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;

public class AppInfoValidator {
    public static boolean isValidAppInfo(AppInfoBean appInfo) {
        Log.v("xy", "checkAppInfoValid start");
        boolean flag = true;
        if (appInfo == null) {
            flag = false;
        } else {
            boolean bl = true;
            // carBean may be null here. The first getter call below then throws, and the catch
            // treats that as invalid.
            DownloadUrlBean carBean = appInfo.getPackageInfo() == null ? null : appInfo.getPackageInfo().getCar();
            try {
                // The parsed size is discarded, so this only checks the text is a whole long. A
                // null size or text such as "12MB" throws and sets bl to false.
                @SuppressWarnings("unused")
                long size = Long.parseLong(carBean.getSize());
                Log.v("xy", "carBean.getPackageName():"
                        + carBean.getPackageName());
                Log.v("xy", "carBean.getProcessName():"
                        + carBean.getProcessName());
                Log.v("xy", "carBean.getUrl():" + carBean.getUrl());
                if ((isBlank(carBean.getPackageName()))
                        || (isBlank(carBean.getProcessName()))
                        || (isBlank(carBean.getUrl()))) {
                    bl = false;
                }
            } catch (Exception e) {
                bl = false;
            }
            // This check runs even when the car check already failed. The icon path null test must
            // come before its getters, because the || chain stops at the first true operand.
            if ((isBlank(appInfo.getAmount()))
                    || (isBlank(appInfo.getAppId()))
                    || (isBlank(appInfo.getName()))

                    || (isBlank(appInfo.getVersion()))
                    || (isBlank(appInfo.getDetailInfo()))
                    || (isBlank(appInfo.getGrade()))
                    || appInfo.getIconPath() == null
                    || (isBlank(appInfo.getIconPath().getCar()))
                    || (isBlank(appInfo.getIconPath().getPhone()))
                    || (isBlank(appInfo.getAuthor()))
                    || (isBlank(appInfo.getSummary()))) {
                bl = false;
            }
            flag = bl;
        }
        return flag;
    }

    /**
     * Only null and "" count as blank, so a whitespace-only value passes validation.
     */
    public static boolean isBlank(String string) {
        return (string == null) || ("".equals(string));
    }
}
