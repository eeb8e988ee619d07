package com.neusoft.sspmain;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Callback set for data results; the leading int carries the result code.
 */
public interface AssistantDataListener {
    void getAppList(int i, List<AppInfoItem> list);

    void getAppListSspAndMl(int i, List<AppInfoAllItem> list);

    void getAppDetail(int i, AppInfoItem appInfoItem, List<String> list, List<String> list2);

    void getAppFile(int i, String str, String str2);

    void getAppIcon(int i, String str, String str2, Bitmap bitmap);
}
