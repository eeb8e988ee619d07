package com.neusoft.sspmain;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Callbacks for every reply the assistant channel can deliver; SubActivity reads a zero first
 * argument as success.
 */
public interface AssistantListener {
    void AppStateModify(int i, int i2, AppInfoAllItem appInfoAllItem);

    void getAppDetail(int i, AppInfoItem appInfoItem, List<String> list, List<String> list2);

    void getAppFile(int i, String str, String str2);

    void getAppIcon(int i, String str, String str2, Bitmap bitmap);

    void getAppIconUsb(int i, String str, Bitmap bitmap);

    void getAppList(int i, List<AppInfoItem> list);

    void getAppListSspAndMl(int i, List<AppInfoAllItem> list);

    void onPhoneInitOk();
}
