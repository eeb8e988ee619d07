/*
 * Validates and rewrites download records received as AppInfoBean. checkValidValue is the shared
 * emptiness test: it returns true for null or "", so it is negated wherever a field must be
 * present. checkAppInfoValid accepts a record only when its car package and its descriptive fields
 * are all filled in. replaceAppUrl rewrites one fixed host in every image, icon and download URL
 * of a record in place.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.DownloadUrlBean;
import com.neusoft.ssp.downloadfile.bean.ImageSmallBigBean;

public class CheckUtil {

    public static boolean checkValidValue(String str) {
        if (str == null || "".equals(str))
            return true;
        return false;
    }

    public static boolean checkAppInfoValid(AppInfoBean appInfo) {
        Log.v("xy", "checkAppInfoValid start");
        if (appInfo != null) {
            DownloadUrlBean carBean = appInfo.getPackageInfo() == null ? null : appInfo.getPackageInfo().getCar();
            boolean validCar = true;
            try {
                // The car size must parse as a long; a missing package info or car entry throws
                // here too, and either failure marks the car side invalid, e.g. size "12MB" fails.
                Long.parseLong(carBean.getSize());
                Log.v("xy", "carBean.getPackageName():" + carBean.getPackageName());
                Log.v("xy", "carBean.getProcessName():" + carBean.getProcessName());
                Log.v("xy", "carBean.getUrl():" + carBean.getUrl());
            } catch (Exception e) {
                validCar = false;
            }
            boolean b = true;
            if (validCar) {
                // A parsed size alone is not enough: package name, process name and URL must all
                // be non-empty.
                if (CheckUtil.checkValidValue(carBean.getPackageName()) || CheckUtil.checkValidValue(carBean.getProcessName())
                        || CheckUtil.checkValidValue(carBean.getUrl())) {
                    b = false;
                }
            } else {
                b = false;
            }
            boolean d = false;
            // Every descriptive field must be non-empty, and the icon path object must exist with
            // both car and phone icons; the phone package is not checked.
            if (!CheckUtil.checkValidValue(appInfo.getAmount()) && !CheckUtil.checkValidValue(appInfo.getAppId())
                    && !CheckUtil.checkValidValue(appInfo.getName()) && !CheckUtil.checkValidValue(appInfo.getVersion())
                    && !CheckUtil.checkValidValue(appInfo.getDetailInfo()) && !CheckUtil.checkValidValue(appInfo.getGrade())
                    && appInfo.getIconPath() != null
                    && !CheckUtil.checkValidValue(appInfo.getIconPath().getCar()) && !CheckUtil.checkValidValue(appInfo.getIconPath().getPhone())
                    && !CheckUtil.checkValidValue(appInfo.getAuthor()) && !CheckUtil.checkValidValue(appInfo.getSummary())) {
                d = true;
            }
            // Both the car package check and the field check must pass; a null appInfo is rejected
            // in the else branch.
            return d && b;
        } else {
            return false;
        }
    }

    /**
     * Mutates the given record and returns the same object. Image arrays, each image URL and both
     * icon paths must be non-null, while download URLs are skipped when null.
     */
    public static AppInfoBean replaceAppUrl(AppInfoBean appInfo) {
        ImageSmallBigBean[] imageSmallBigBeen = appInfo.getCarImage();
        for (int i = 0; i < imageSmallBigBeen.length; i++) {
            String smallUrl = imageSmallBigBeen[i].getSimple();
            // Every occurrence of the fixed host is replaced; URLs without it are written back
            // unchanged.
            if (smallUrl.contains("203.0.113.10")) {
                smallUrl = smallUrl.replace("203.0.113.10", "10.100.3.84");
            }
            imageSmallBigBeen[i].setSimple(smallUrl);
            String bigUrl = imageSmallBigBeen[i].getDetail();
            if (bigUrl.contains("203.0.113.10")) {
                bigUrl = bigUrl.replace("203.0.113.10", "10.100.3.84");
            }
            imageSmallBigBeen[i].setDetail(bigUrl);
        }
        ImageSmallBigBean[] phoneImages = appInfo.getPhoneImage();
        for (int i = 0; i < phoneImages.length; i++) {
            String smallUrl = phoneImages[i].getSimple();
            if (smallUrl.contains("203.0.113.10")) {
                smallUrl = smallUrl.replace("203.0.113.10", "10.100.3.84");
            }
            phoneImages[i].setSimple(smallUrl);
            String bigUrl = phoneImages[i].getDetail();
            if (bigUrl.contains("203.0.113.10")) {
                bigUrl = bigUrl.replace("203.0.113.10", "10.100.3.84");
            }
            phoneImages[i].setDetail(bigUrl);
        }
        String iconPath = appInfo.getIconPath().getPhone();
        if (iconPath.contains("203.0.113.10")) {
            iconPath = iconPath.replace("203.0.113.10", "10.100.3.84");
            appInfo.getIconPath().setPhone(iconPath);
        }
        iconPath = appInfo.getIconPath().getCar();
        if (iconPath.contains("203.0.113.10")) {
            iconPath = iconPath.replace("203.0.113.10", "10.100.3.84");
            appInfo.getIconPath().setCar(iconPath);
        }
        DownloadUrlBean packageInfo = appInfo.getPackageInfo().getPhone();
        if (packageInfo.getUrl() != null) {
            String downUrl = packageInfo.getUrl();
            if (downUrl.contains("203.0.113.10")) {
                downUrl = downUrl.replace("203.0.113.10", "10.100.3.84");
            }
            packageInfo.setUrl(downUrl);
        }
        packageInfo = appInfo.getPackageInfo().getCar();
        if (packageInfo.getUrl() != null) {
            String downUrl = packageInfo.getUrl();
            if (downUrl.contains("203.0.113.10")) {
                downUrl = downUrl.replace("203.0.113.10", "10.100.3.84");
            }
            packageInfo.setUrl(downUrl);
        }
        return appInfo;
    }

}
