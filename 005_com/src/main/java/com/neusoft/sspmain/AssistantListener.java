/*
 * Callback set that an AssistantApi client installs to receive app list, detail, file, icon and
 * state-change results, plus the phone-ready notice. AssistantDataDispatcher calls onPhoneInitOk
 * on it directly, and SubActivity supplies an implementation that updates its views.
 */
package com.neusoft.sspmain;

import android.graphics.Bitmap;

import java.util.List;

public interface AssistantListener {
    void AppStateModify(int errorCode, int result, AppInfoAllItem appInfoAllItem);

    void getAppDetail(int errorCode, AppInfoItem appInfoItem, List<String> biggerIcons, List<String> smallerIcons);

    void getAppFile(int errorCode, String nativeUrl, String fileName);

    void getAppIcon(int errorCode, String appId, String version, Bitmap bitmap);

    void getAppIconUsb(int errorCode, String appId, Bitmap bitmap);

    void getAppList(int errorCode, List<AppInfoItem> appList);

    void getAppListSspAndMl(int errorCode, List<AppInfoAllItem> appList);

    void onPhoneInitOk();
}
