/*
 * Handles the outcome of the hclink connection for USBAccessoryActivity. On success, if a
 * MainActivity is recorded, it queues a UiRefreshTask on the UI thread and opens
 * LogoPageSuccessActivity; otherwise it launches MainActivity with a marker extra. On failure it
 * closes USBAccessoryActivity.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.neusoft.hclink.aoa.ResultListener;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;

class HclinkConnectListener implements ResultListener {

    HclinkConnectListener(USBAccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.e("luning", "hclinkConnect onSuccess");
        // The branch depends only on whether the static MainActivity.currentActivity is non-null.
        if (MainActivity.currentActivity != null) {
            /*
             * 如果MainActivity存在，刷新页面并显示连接成功页面
             */
            Log.e("luning", "hclinkConnect MainActivity.INSTANCE not null");
            // 链接成功
            Log.v("xy", "usb连接成功");
            Log.v("luning", "usb连接成功");
            // 刷新页面
            activity.runOnUiThread(new UiRefreshTask(this));
            // runOnUiThread may only queue the refresh, so LogoPageSuccessActivity can be started
            // before the adapter has been notified.
            Intent intent = new Intent(activity, LogoPageSuccessActivity.class);
            activity.startActivity(intent);

        } else {
            /*
             * MainActivity没有启动，需要启动MainActivity
             */
            Log.e("luning", "hclinkConnect MainActivity.INSTANCE is null");
            Intent intent = new Intent(activity, MainActivity.class);
            // 标记为从USB配件启动MainActivity
            Bundle bundle = new Bundle();
            // The receiving activity has to match this exact key string and the value yes.
            bundle.putString("is_from_accesory", "yes");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onfail(String error) {
        Log.e("luning", "hclinkConnect onfail");
        Log.v("time=====", error);
        // Every failure closes the activity; the error text is only logged.
        activity.finish();
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
