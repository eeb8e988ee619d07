/*
 * Callback set for app list, detail, file and icon results, each reported with an error code; its
 * five methods match five of AssistantListener's methods.
 */
package com.neusoft.sspmain;

import android.graphics.Bitmap;

import java.util.List;

public interface AssistantDataListener {
    void getAppList(int errorCode, List<AppInfoItem> appList);

    void getAppListSspAndMl(int errorCode, List<AppInfoAllItem> appList);

    void getAppDetail(int errorCode, AppInfoItem appInfoItem, List<String> biggerIcons, List<String> smallerIcons);

    void getAppFile(int errorCode, String nativeUrl, String fileName);

    void getAppIcon(int errorCode, String appId, String version, Bitmap bitmap);
}
