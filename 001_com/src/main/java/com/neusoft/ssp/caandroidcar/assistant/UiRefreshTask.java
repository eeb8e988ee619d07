/*
 * Runnable that HclinkConnectListener queues on the UI thread after a connection succeeds, so the
 * adapter notification runs on the thread that owns MainActivity.appListPager. When either list
 * holds items, it does nothing.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

// 刷新页面
class UiRefreshTask implements Runnable {

    UiRefreshTask(HclinkConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        /*
         * 两个列表都为空时刷新应用列表的适配器
         */
        if (((AppConfig.downloadingApps.size())) == 0
                && (AppConfig.gridItemsFirst.size()) == 0) {
            // notifyDataSetChanged makes the pager ask its adapter again for the page count and
            // pages.
            MainActivity.appListPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 外部类HclinkConnectListener对象的引用
     */
    final HclinkConnectListener listener;
}
